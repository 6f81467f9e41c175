/*
 * Personal centre screen whose only wired action is the exit button, which clears the stored login
 * flag, opens the login screen and closes the hosting activity.
 */
package com.syvotix.early_education.ui.fragment

import android.os.Bundle
import android.view.View
import app.common.util.storage.SpUtil
import com.syvotix.early_education.R
import com.syvotix.early_education.ui.activity.LoginActivity
import com.syvotix.mobile.mvplib.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_personal_center.*

class PersonalCenterFragment : BaseFragment(), View.OnClickListener {
    override fun getLayoutId() = R.layout.fragment_personal_center
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btn_login_exit.setOnClickListener(this)
    }
    // Does nothing when the fragment has no activity. Otherwise it stores had_login as false, then
    // starts LoginActivity from this activity before finishing it.
    override fun onClick(view: View?) {
        activity?.apply {
            SpUtil.getInstance().put("had_login", false)
            LoginActivity.LAUNCHER.start(this,null)
            finish()
        }
    }
}
