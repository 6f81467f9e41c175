/*
 * Plain stand-in for GSYVideoPlayer's GSYMediaPlayerListener (the library is not served here): what
 * the manager tells the current player.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {

    void onCompletion();

    void onVideoPause();

    void onVideoResume();
}
