/*
 * Checks which screen the launcher opens: the login screen while no login flag is stored, and the
 * main screen once "had_login" has been set to true.
 */
package com.syvotix.early_education;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syvotix.early_education.ui.activity.LauncherActivity;
import com.syvotix.early_education.ui.activity.LoginActivity;
import com.syvotix.early_education.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.util.storage.SpUtil;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Builds a fresh launcher on each call, so it reads the flag as it stands at that moment. It
     * then asserts the launcher is finishing and returns the class name of the activity it
     * started.
     */
    private String landing() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(true, launcher.isFinishing());
        return next.getComponent().getClassName();
    }

    @Test
    public void landsOnLoginWithoutStoredLoginAndOnMainWithIt() {
        assertEquals(App.class, RuntimeEnvironment.getApplication().getClass());
        assertEquals(LoginActivity.class.getName(), landing());
        // Set between the two launches, so only the second launcher sees it.
        SpUtil.getInstance().put("had_login", true);
        assertEquals(MainActivity.class.getName(), landing());
    }
}
