package com.syvotix.early_education.ui.activity

import android.app.Activity
import android.os.Bundle
import app.session.UserSession

/**
 * The launcher: the main screen when a login is stored, else the login screen.
 */
class LauncherActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (UserSession.isLoggedIn()) {
            MainActivity.LAUNCHER.start(this, null)
        } else {
            LoginActivity.LAUNCHER.start(this, null)
        }
        finish()
    }
}
