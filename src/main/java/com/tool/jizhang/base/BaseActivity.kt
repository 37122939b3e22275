/*
 * Base activity for a data-binding type and a view model built on it. onCreate colours the
 * navigation and status bars and sets light-status-bar flags. Subclasses then call
 * initDataBindingViewModel. It obtains the view model, installs the layout as content and hands
 * the view model this activity and the binding. The base context is wrapped by ViewPump, and Umeng
 * is told of each resume and pause.
 */
package com.tool.jizhang.base

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.tool.jizhang.R
import com.tool.jizhang.utils.Utils
import com.umeng.analytics.MobclickAgent
import com.xuexiang.xpage.core.CoreSwitchBean
import com.xuexiang.xui.widget.slideback.SlideBack
import io.github.inflationx.viewpump.ViewPumpContextWrapper

open class BaseActivity<T : ViewDataBinding, V : BaseViewModel<T>> : AppCompatActivity() {
    /**
     * The JvmName getters rename the generated getMViewModel/getMDataBinding accessors. Without
     * them, the explicit functions below would clash with those accessors on the JVM.
     */
    @get:JvmName("viewModel") protected lateinit var mViewModel: V
    @get:JvmName("dataBinding") protected lateinit var mDataBinding: T
    protected fun getMViewModel(): V = mViewModel
    protected fun getMDataBinding(): T = mDataBinding

    /**
     * Wrapping the base context makes ViewPump's interceptors apply to every view inflated in this
     * activity.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = ContextCompat.getColor(this,R.color.app_white)
        window.statusBarColor = ContextCompat.getColor(this,R.color.app_gray_f5)
        // Always passes true, so onCreate takes the light-status-bar branch with
        // layout-fullscreen.
        setAndroidNativeLightStatusBar(this, true)
    }

    /**
     * Each branch assigns systemUiVisibility outright and replaces any flags set earlier. True
     * gives dark status icons plus layout-fullscreen. False drops the light flag and adds
     * LAYOUT_STABLE.
     */
    private fun setAndroidNativeLightStatusBar(activity: Activity, dark: Boolean) {
        val decor = activity.window.decorView;
        if (dark) {
            decor.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            decor.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * 初始化DataBinding和ViewModel方法
     */
    fun initDataBindingViewModel(modelClass: Class<V>, layoutID: Int) {
        // The provider is scoped to this activity, so a configuration change returns the same view
        // model, which then gets the new context and binding again.
        mViewModel = ViewModelProvider(this).get(modelClass)
        setDataBinding(layoutID)
        mViewModel.setContext(this)
        mViewModel.setDataBinding(mDataBinding)
    }


    /**
     * 创建DataBinding
     */
    private fun setDataBinding(layoutID: Int) {
        // Inflates the layout and sets it as this activity's content in one step. The lifecycle
        // owner lets LiveData-bound views update only while the activity is active.
        val mBinding = DataBindingUtil.setContentView<T>(this, layoutID)
        mBinding.lifecycleOwner = this
        mDataBinding = mBinding
    }

    /**
     * 加载主题
     */
    protected fun initAppTheme() {
        Utils.initTheme(this)
    }


    /**
     * @return 是否支持滑动返回
     */
    protected fun isSupportSlideBack(): Boolean {
        val bean = intent.getParcelableExtra<CoreSwitchBean>(CoreSwitchBean.KEY_SWITCH_BEAN)
        // Only an explicit false in the bundle disables slide-back. No bean, no bundle, or a
        // missing key all yield true.
        return bean == null || bean.bundle == null || bean.bundle.getBoolean(
            KEY_SUPPORT_SLIDE_BACK,
            true
        )
    }

    /**
     * 解绑滑动返回
     */
    protected fun unregisterSlideBack() {
        if (isSupportSlideBack()) {
            SlideBack.unregister(this)
        }
    }

    /**
     * 配置更改
     *
     * @param newConfig 新的配置
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * 重置滑动返回(加载是否支持滑动返回的控制)
     */
    private fun resetSlideBack() {
        unregisterSlideBack()
    }

    /**
     * 设置状态栏
     */
    private var useStatusBarColor = true
    private var useThemeStatusBarColor = false
    /**
     * On Lollipop and later it makes the bar transparent, or white when useThemeStatusBarColor is
     * set. KitKat gets the translucent flag, and older versions only show a toast. The Marshmallow
     * step then replaces the visibility flags again, so LAYOUT_STABLE does not survive.
     */
    private fun setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //全透明状态栏
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            if (useThemeStatusBarColor) {
                window.statusBarColor = resources.getColor(R.color.app_white)
            } else {
                window.statusBarColor = Color.TRANSPARENT
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //透明状态栏
            val attributes = window.attributes
            // The OR keeps the window's existing flags and adds the translucent one.
            attributes.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or attributes.flags
        }
        else {
            Toast.makeText(
                this,
                "低于4.4的android系统版本不存在沉浸式状态栏",
                Toast.LENGTH_SHORT
            ).show()
        }
        //android 6.0以上设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && useStatusBarColor) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    /**
     * The key holds the bundle boolean that isSupportSlideBack reads from the switch bean.
     */
    companion object {
        /**
         * 滑动返回
         */
        const val KEY_SUPPORT_SLIDE_BACK = "key_support_slide_back"
    }
}
