/*
 * Drives phone-number login: the user asks for a verification code, then submits the phone number
 * and the code. Each click is checked locally before LoginPresenterImpl is called, and a
 * LoadingOverlay stays up until the presenter answers through showCodeResult or showLoginResult. A
 * SwitchPresenter is queried on every resume, and a true power switch clears the ActivityStack
 * that App fills as activities are created. The window is kept in immersive full screen by
 * reapplying flags on focus gain and whenever the bars reappear. initData must run before any
 * click or callback, because those use the lateinit overlay.
 */
package com.syvotix.early_education.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import app.loading.LoadingOverlay
import app.main.presenter.switcher.SwitchPresenter
import app.mvp.contract.login.LoginView
import app.mvp.contract.switcher.SwitchView
import app.mvp.presenter.login.LoginPresenterImpl
import app.session.PrivacyConfig
import app.util.ActivityStack
import app.util.AppUtils
import app.util.Crypto
import app.util.Logger
import app.util.ToastUtil
import app.common.util.storage.SpUtil
import com.syvotix.early_education.R
import com.syvotix.mobile.mvplib.base.BaseActivity
import com.syvotix.mobile.mvplib.mvp.model.bean.main.SwitchBean
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity(), View.OnClickListener, LoginView, SwitchView,
    View.OnSystemUiVisibilityChangeListener {


    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initView() {

    }

    companion object {
        val LAUNCHER = LoginLauncher()
    }

    private lateinit var loadingOverlay: LoadingOverlay
    private lateinit var rootView: FrameLayout
    private var switchPresenter = SwitchPresenter()

    internal val loginPresenter = LoginPresenterImpl()

    override fun initData() {
        // Both presenters stay attached until onStop runs while the activity is finishing.
        loginPresenter.attachView(this)
        switchPresenter.attachView(this)
        // The overlay is built on the content FrameLayout, so rootView has to be assigned before
        // it.
        rootView = window.decorView.findViewById(android.R.id.content)
        loadingOverlay = LoadingOverlay(rootView)

        val protocolText = getString(R.string.user_protocol_hint)
        val protocol = SpannableString(protocolText)
        // Only the last nine characters of the hint are colored; for a 20-character string the
        // span covers indices 11 to 20 (end exclusive), so the hint must have at least nine
        // characters.
        protocol.setSpan(
            ForegroundColorSpan(0xFFFFCC42.toInt()),
            protocolText.length - 9,
            protocolText.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        btn_protocol.text = protocol
        initListeners()
    }

    private fun initListeners() {
        btn_login_or_register.setOnClickListener(this)
        btn_code.setOnClickListener(this)
        btn_protocol.setOnClickListener(this)
        window.decorView.setOnSystemUiVisibilityChangeListener(this)
    }

    // IMMERSIVE_STICKY lets bars swiped into view hide again by themselves, and the LAYOUT_* flags
    // lay content out as if the bars were absent, so it does not jump when they show or hide.
    private fun hideSystemUi() {
        val uiFlags = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        window.decorView.systemUiVisibility = uiFlags
    }

    override fun showSwitch(bean: SwitchBean) {
        // Only a true power switch has an effect.
        if (bean.body.isPower_switch) {
            ActivityStack.instance().clear()
        }
    }

    // These hold the trimmed input from the latest click; both are reread from the fields on every
    // click.
    private var phone: String = ""
    private var code: String = ""

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_code -> {
                phone = et_phone_number.text.toString().trim()
                // A failed check shows its own toast, so nothing more is needed here on rejection.
                if (isPhoneValid(phone)) {
                    loadingOverlay.show(getString(R.string.login_v_getting))
                    loginPresenter.requestCode(phone)
                }
            }
            R.id.btn_login_or_register -> {
                phone = et_phone_number.text.toString().trim()
                code = et_code.text.toString().trim()
                // The && short-circuits, so with a bad phone number only the phone toast appears
                // and the code is not checked.
                if (isPhoneValid(phone) && isCodeValid(code)) {
                    loadingOverlay.show(getString(R.string.login_v_logging))
                    // The phone number is passed through Crypto.encrypt, while the code is sent
                    // exactly as entered.
                    loginPresenter.login(Crypto.encrypt(phone), code)
                }
            }
            R.id.btn_protocol -> {
                val bundle = Bundle()
                bundle.putString("webTitle", getString(R.string.protocol_privacy))
                // The page title and address are passed to WebActivity as extras under the keys
                // webTitle and webUrl.
                bundle.putString("webUrl", PrivacyConfig.privacyUrl)
                WebActivity.launch(this, bundle)

            }
        }
    }

    override fun showLoginResult(failed: Boolean, msg: String?) {
        loadingOverlay.dismiss()
        if (failed) {
            ToastUtil.showShort(this, getString(R.string.login_v_login_fail))
        } else {
            // The had_login flag is stored before navigating, and finish removes this screen so
            // back does not return to it.
            SpUtil.getInstance().put("had_login", true)
            MainActivity.LAUNCHER.start(this, null)
            finish()
        }
    }

    override fun showCodeResult(success: Boolean, msg: String?) {
        // Any exception raised while dismissing, counting down or toasting is only logged.
        try {
            loadingOverlay.dismiss()
            if (success) {
                btn_code.startCountDown()
            } else {
                // A null or empty message falls back to the generic failure string.
                if (TextUtils.isEmpty(msg)) {
                    ToastUtil.showShort(this, getString(R.string.login_v_get_code_failed))
                } else {
                    ToastUtil.showShort(this, msg)
                }

            }
        } catch (ex: Exception) {
            Logger.debug("ex == $ex")
        }
    }

    /**
     * 检验手机号码
     */
    private fun isPhoneValid(phone: String): Boolean {
        // Only the length is checked: any 11 characters pass, while a 10-digit input shows the
        // error toast and returns false.
        return if (phone.length != 11) {
            ToastUtil.showShort(this, getString(R.string.login_v_input_no_err))
            false
        } else {
            true
        }
    }

    /**
     * 检验验证码
     */
    private fun isCodeValid(code: String): Boolean {
        // Exactly six characters of any kind are accepted; any other length toasts and returns
        // false.
        return if (code.length != 6) {
            ToastUtil.showShort(this, getString(R.string.login_v_input_code_err))
            false
        } else {
            true
        }
    }

    override fun onResume() {
        super.onResume()
        // Because the switch is rechecked on every resume, it also takes effect when the user
        // returns from another screen.
        switchPresenter.requestSwitch(AppUtils.getChannelSuffix())
    }

    override fun onStop() {
        super.onStop()
        // A stop without finishing keeps the presenters and the overlay for when the user returns.
        if (isFinishing) {
            loginPresenter.detachView()
            switchPresenter.detachView()
            loadingOverlay.release()
        }
    }

    override fun onSystemUiVisibilityChange(visibility: Int) {
        Logger.debug("visibility is : $visibility")
        // View.VISIBLE is 0, meaning no hiding flags remain after the user revealed the bars, so
        // they are hidden again.
        if (visibility == View.VISIBLE) {
            hideSystemUi()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The flags can be cleared while another window has focus, so they are reapplied when
        // focus comes back.
        if (hasFocus) {
            hideSystemUi()
        }
    }

    class LoginLauncher () {
        /**
         * Extras are copied only when the bundle is non-null.
         */
        fun start(activity: Activity, bundle: Bundle?) {
            val intent = Intent(activity, LoginActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            activity.startActivity(intent)
        }
    }

}
