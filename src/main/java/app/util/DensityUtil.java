package app.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp and sp to pixels, with the metrics of the context given to init or of the one passed in.
 */
public class DensityUtil {

    private static DisplayMetrics metrics;

    public static void init(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return (int) (dp * metrics.density + 0.5f);
    }

    public static float spToPx(float sp) {
        return sp * metrics.scaledDensity;
    }
}
