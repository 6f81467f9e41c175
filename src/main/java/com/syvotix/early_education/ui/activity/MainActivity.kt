/*
 * Hosts the main screen: a ViewPager of eight content fragments under a TabLayout whose tabs are
 * custom TextViews, recolored on each page change. A page change also sends onCompletion to the
 * current GSYVideoManager listener. A SwitchPresenter is attached in onCreate and queried on every
 * resume, and a true power switch clears the ActivityStack. Back must be pressed twice within two
 * seconds to leave. Finishing the activity releases all videos and detaches the presenter.
 */
package com.syvotix.early_education.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.shuyu.gsyvideoplayer.GSYVideoManager
import app.main.presenter.switcher.SwitchPresenter
import app.mvp.contract.switcher.SwitchView
import app.util.ActivityStack
import app.util.AppUtils
import app.util.DensityUtil
import app.util.Logger
import app.util.ToastUtil
import com.syvotix.early_education.R
import com.syvotix.early_education.ui.adapter.MainPageAdapter
import com.syvotix.early_education.ui.fragment.CartoonFragment
import com.syvotix.early_education.ui.fragment.ChildrenSongFragment
import com.syvotix.early_education.ui.fragment.DocumentaryFragment
import com.syvotix.early_education.ui.fragment.MovieFragment
import com.syvotix.early_education.ui.fragment.PersonalCenterFragment
import com.syvotix.early_education.ui.fragment.RecommendFragment
import com.syvotix.early_education.ui.fragment.TeleplayFragment
import com.syvotix.early_education.ui.fragment.VarietyFragment
import com.syvotix.mobile.mvplib.base.BaseActivity
import com.syvotix.mobile.mvplib.mvp.model.bean.main.SwitchBean
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity(), SwitchView {
    companion object {
        val LAUNCHER = MainLauncher()
    }

    private var switchPresenter = SwitchPresenter()

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView() {

    }

    // Only a true power switch has an effect, clearing the same ActivityStack the login screen
    // clears.
    override fun showSwitch(switchBean: SwitchBean) {
        if (switchBean.body.isPower_switch) {
            ActivityStack.instance().clear()
        }
    }

    override fun initData() {
        val mainAdapter = MainPageAdapter(supportFragmentManager, this)

        // Tabs follow this insertion order, and index 0 is the page shown first.
        mainAdapter.addFragment(RecommendFragment())//推荐
        mainAdapter.addFragment(ChildrenSongFragment())//儿歌
        mainAdapter.addFragment(CartoonFragment())//卡通动画
        mainAdapter.addFragment(MovieFragment())//电影
        mainAdapter.addFragment(VarietyFragment())//综艺
        mainAdapter.addFragment(DocumentaryFragment())//纪录片
        mainAdapter.addFragment(TeleplayFragment())//电视剧
        mainAdapter.addFragment(PersonalCenterFragment())//个人中心

        view_pager.adapter = mainAdapter
        // Setting the limit to the page count keeps every fragment alive, so with eight pages none
        // is destroyed when swiping away.
        view_pager.offscreenPageLimit = mainAdapter.count
        tab_layout.setupWithViewPager(view_pager)

        //设置tab字体样式
        for (i in 0 until tab_layout.tabCount) {
            val tab = tab_layout.getTabAt(i)
            tab?.let {
                val textView = TextView(this)
                textView.paint.textSize = DensityUtil.spToPx(16f)
                textView.text = mainAdapter.getPageTitle(i)
                textView.gravity = Gravity.CENTER
                textView.includeFontPadding = false
                // Tab 0 starts highlighted because the pager opens at position 0; onPageSelected
                // keeps the colors in step afterwards.
                if (i == 0) {
                    textView.setTextColor(Color.parseColor("#FF8642"))
                } else {
                    textView.setTextColor(Color.WHITE)
                }
                it.customView = textView
            }
        }
        view_pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {

            override fun onPageSelected(position: Int) {
                // The current listener, when one is set, gets onCompletion before the tabs are
                // recolored.
                if (GSYVideoManager.instance().listener() != null) {
                    GSYVideoManager.instance().listener().onCompletion()
                }
                for (i in 0 until tab_layout.tabCount) {
                    val tab = tab_layout.getTabAt(i)
                    tab?.apply {
                        if (customView != null) {
                            // The cast relies on initData having set a TextView as the custom view
                            // of each tab.
                            val textView = customView as TextView
                            if (i == position) {
                                textView.setTextColor(Color.parseColor("#FF8642"))
                            } else {
                                textView.setTextColor(Color.WHITE)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * 防止连续退出
     */
    private var backPressTime: Long = -1


    override fun onBackPressed() {
        when {
            // -1 marks that back has not been pressed yet.
            backPressTime == -1L -> {
                ToastUtil.showLong(this, this.resources.getString(R.string.main_you_sure_exit))
                backPressTime = SystemClock.uptimeMillis()
            }
            // Example: a first press at 10000 ms toasts; a press at 11500 (1500 apart) exits,
            // while one at 12500 (2500 apart) toasts again and restarts the window. uptimeMillis
            // is not affected by wall-clock changes.
            SystemClock.uptimeMillis() - backPressTime > 2000 -> {
                ToastUtil.showLong(this, this.resources.getString(R.string.main_you_sure_exit))
                backPressTime = SystemClock.uptimeMillis()
            }
            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // statusBarColor needs API 21, hence the check; the flags are set before super.onCreate so
        // content is laid out behind the now transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView = window.decorView
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            window.statusBarColor = Color.TRANSPARENT
        }
        super.onCreate(savedInstanceState)
        // The presenter is attached here so it is ready before onResume requests the switch.
        switchPresenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()
        switchPresenter.requestSwitch(AppUtils.getChannelSuffix())
        Logger.debug("onResume === >>")
    }

    override fun onStop() {
        super.onStop()
        // A plain stop leaves the presenter attached and videos untouched; only finishing releases
        // them.
        if (isFinishing) {
            switchPresenter.detachView()
            GSYVideoManager.releaseAllVideos()
        }
    }

    class MainLauncher {
        fun start(activity: Activity, bundle: Bundle?) {
            val i = Intent(activity, MainActivity::class.java)
            // Extras are copied only when the bundle is non-null.
            if (bundle != null) i.putExtras(bundle)
            activity.startActivity(i)
        }
    }

}
