/*
 * Hosts the main tabbed screen. BaseActivity binds the layout and creates MainViewModel, and then
 * the pager, tab bar and voice button are wired so that page swipes, tab taps and record gestures
 * are all passed to the view model. The activity also handles a double back press to exit, the
 * install request result, and a notification intent that jumps to page 1.
 */
package com.tool.jizhang.detail.ui

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.listener.OnTabSelectListener
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseActivity
import com.tool.jizhang.databinding.ActivityMainBinding
import com.tool.jizhang.detail.adapter.MyPagerAdapter
import com.tool.jizhang.detail.mvvm.view_model.MainViewModel
import com.tool.jizhang.detail.widget.RecordAudioButton
import com.tool.jizhang.utils.ToastUtil
import com.tool.jizhang.utils.update.UpdatePopupWindow

class MainActivity : BaseActivity<ActivityMainBinding, MainViewModel>(), ViewPager.OnPageChangeListener,
    OnTabSelectListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDataBindingViewModel(
            MainViewModel::class.java,
            R.layout.activity_main
        )
        // Must come after initDataBindingViewModel, which sets mViewModel and mDataBinding.
        mViewModel.setTabLayoutItem()
        initData()
    }

    private fun initData() {
        // Keeps up to three pages on each side of the current one alive, so switching pages does
        // not rebuild their fragments.
        mDataBinding.mainViewPager.offscreenPageLimit = 3
        mDataBinding.mainViewPager.addOnPageChangeListener(this)
        mDataBinding.mainViewPager.adapter = MyPagerAdapter(supportFragmentManager)
        mDataBinding.mTabLayout.setOnTabSelectListener(this)
        mDataBinding.btnAdd.setOnVoiceButtonCallBack(object :
            RecordAudioButton.OnVoiceButtonCallBack {
            override fun onStartRecord() {
                mViewModel.startRecord()
            }

            override fun onStopRecord() {
                mViewModel.stopRecord()
            }

            override fun onContinueRecord() {
                mViewModel.continueRecord()
            }

            // The warning that a recording is about to be cancelled does nothing here.
            override fun onWillCancelRecord() {
            }
        })
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * Swipes reach the view model through pageSelect, while tab taps arrive through selectTabItem.
     */
    override fun onPageSelected(position: Int) {
        mViewModel.pageSelect(position)
    }

    override fun onTabSelect(position: Int) {
        mViewModel.selectTabItem(position)
    }

    override fun onTabReselect(position: Int) {
    }

    /**
     * Time of the last back press that showed the toast; it starts at 0, so the first press always
     * shows the toast.
     */
    private var clickTime: Long = 0

    /**
     * 监听物理按键事件
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key, so the default finish does not run and exit
        // decides instead.
        return if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回键
            exit() // 执行退出操作
            true
        } else super.onKeyDown(keyCode, event)
    }

    private fun exit() {
        // Example: a press at 10000 ms sets clickTime; a press at 11500 ms gives a gap of 1500 and
        // finishes, but one at 12500 ms gives 2500, so it shows the toast again and resets.
        if (System.currentTimeMillis() - clickTime > 2000) {  //两次点击的时间间隔大于2秒
            ToastUtil.showShort("再按一次后退键退出程序")
            clickTime = System.currentTimeMillis()
        } else {
            finish()
        }
    }

    /**
     * 应用版本升级
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The install is retried only when the install-permission request comes back with
        // RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == UpdatePopupWindow.REQUEST_CODE_APP_INSTALL) {
            mViewModel.installApp()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // When the activity is reused by an intent with NOTIFICATION set to true, both the page
        // and the tab move to index 1.
        if (intent.getBooleanExtra("NOTIFICATION", false)) {
            mViewModel.pageSelect(1)
            mViewModel.selectTabItem(1)
        }
    }

    /**
     * Public so that hosted fragments can ask the view model for a picker of the given type.
     */
    fun showTimePickerView(type: Int) {
        mViewModel.showTimePickerView(type)
    }
}
