package com.syvotix.early_education

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.util.ActivityStack
import app.util.AppUtils
import app.util.DensityUtil
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager

class App : Application(), Application.ActivityLifecycleCallbacks {

    override fun onCreate() {
        super.onCreate()
        // Registered first, so every activity created afterwards is pushed onto ActivityStack.
        registerActivityLifecycleCallbacks(this)
        DensityUtil.init(this)
        AppUtils.init(this)
        IjkPlayerManager.setLogLevel(8)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityStack.instance().push(activity)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // Finishing activities leave the stack once stopped; activities merely stopped in the back
        // stack stay tracked.
        if (activity.isFinishing) {
            ActivityStack.instance().remove(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Also covers activities destroyed without finishing (recreated) or before they ever stop.
        ActivityStack.instance().remove(activity)
    }
}
