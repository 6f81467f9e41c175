/*
 * Holds the application context and the CHANNEL_NAME and CHANNEL_SUFFIX values of the manifest
 * meta-data, all set by init; until init runs, every getter returns null.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The application context, and the channel settings of the manifest's meta-data.
 */
public class AppUtils {

    private static Context context;
    private static String channelName;
    private static String channelSuffix;

    public static void init(Context appContext) {
        // Keeping the application context, not the one passed in, means the static field never
        // holds an activity.
        context = appContext.getApplicationContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channelName = info.metaData.getString("CHANNEL_NAME");
            channelSuffix = info.metaData.getString("CHANNEL_SUFFIX");
        } catch (PackageManager.NameNotFoundException e) {
            // A failure to resolve its own package becomes an unchecked error, so callers need no
            // try block.
            throw new IllegalStateException(e);
        }
    }

    public static Context getContext() {
        return context;
    }

    public static String getChannelName() {
        return channelName;
    }

    public static String getChannelSuffix() {
        return channelSuffix;
    }
}
