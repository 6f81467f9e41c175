/*
 * Builds the layout's video_view from the intent's videoUrl and title extras and starts playing as
 * soon as the screen is created. LAUNCHER starts it with a caller's bundle, whose entries become
 * those extras.
 */
package com.syvotix.early_education.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.syvotix.early_education.R
import com.syvotix.mobile.mvplib.base.BaseActivity
import kotlinx.android.synthetic.main.activity_land_play.*

/**
 * Plays the bundle's videoUrl with its title, in landscape.
 */
class RecommendLandPlayActivity : BaseActivity() {
    companion object {
        val LAUNCHER = LandPlayLauncher()
    }

    override fun getLayoutId() = R.layout.activity_land_play

    override fun initView() {
    }

    override fun initData() {
        GSYVideoOptionBuilder()
                .setUrl(intent.getStringExtra("videoUrl"))
                .setVideoTitle(intent.getStringExtra("title"))
                .build(video_view)
        video_view.backButton.setOnClickListener { finish() }
        video_view.startPlayLogic()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every video held by the player's shared manager, so playback does not outlive
        // the screen.
        GSYVideoManager.releaseAllVideos()
    }

    class LandPlayLauncher {
        fun launch(activity: Activity, bundle: Bundle) {
            activity.startActivity(Intent(activity, RecommendLandPlayActivity::class.java).putExtras(bundle))
        }
    }
}
