/*
 * Plain stand-in for GSYVideoPlayer's IjkPlayerManager (the library is not served here): it keeps the
 * log level; there is no native player to pass it to.
 */
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {

    private static int logLevel;

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
