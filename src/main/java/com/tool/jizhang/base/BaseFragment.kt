/*
 * Base fragment for a binding type and a view model built on it, with one-time setup guarded by
 * flags. setDataBinding must come first: it inflates the layout without attaching it and records
 * the binding. initDataBindingViewModel then creates the fragment-scoped view model and passes it
 * the context and that binding. Later calls on the same instance leave the first binding and view
 * model in place.
 */
package com.tool.jizhang.base

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.xuexiang.xaop.annotation.MemoryCache
import com.xuexiang.xui.utils.DrawableUtils
import com.xuexiang.xui.utils.ThemeUtils
import com.xuexiang.xui.widget.actionbar.TitleBar
import com.xuexiang.xui.widget.progress.loading.IMessageLoader

abstract class BaseFragment<T : ViewDataBinding, V : BaseViewModel<T>> : Fragment () {
    /**
     * -----------------------消息加载框--------------------------
     */
    /**
     * 消息加载框
     */
    private var mMessageLoader: IMessageLoader? = null

    /**
     * 初始化的 ViewModel
     */
    @get:JvmName("viewModel") lateinit var mViewModel: V
        protected set
    /**
     * The JvmName getter stops the generated accessor from clashing with this explicit
     * getMViewModel on the JVM.
     */
    fun getMViewModel(): V = mViewModel

    /**
     * 初始化的 ViewDataBinding
     */
    @get:JvmName("dataBinding") protected lateinit var mDataBinding: T
    protected fun getMDataBinding(): T = mDataBinding

    /**
     * Renaming both accessors frees the names isNavigationViewInit and setNavigationViewInit for
     * the explicit functions below.
     */
    @get:JvmName("navigationViewInit") @set:JvmName("navigationViewInitSet")
    var isNavigationViewInit = false
    fun isNavigationViewInit(): Boolean = isNavigationViewInit
    fun setNavigationViewInit(value: Boolean) { isNavigationViewInit = value }
    private var isViewDataBindingInit = false
    private var isViewModelInit = false


    /**
     * 获取导航栏的返回按钮Drawable
     *
     * @return 返回按钮
     */
    @MemoryCache
    private fun getNavigationBackDrawable(navigationBackId: Int): Drawable {
        // Resolves a drawable from the current theme and wraps it so it mirrors in right-to-left
        // layouts.
        return DrawableUtils.getSupportRTLDrawable(
            ThemeUtils.resolveDrawable(
                context,
                navigationBackId
            )
        )
    }

    /**
     * 初始化ViewModel
     */
    fun initDataBindingViewModel(modelClass: Class<V>) {
        if (!isViewModelInit) {
            mViewModel =
                ViewModelProvider(this).get(modelClass)
            // requireContext throws if the fragment is not attached, so call this only after
            // attachment.
            mViewModel.setContext(this.requireContext())
            mViewModel.setDataBinding(mDataBinding)
            isViewModelInit = true
        }
    }

    fun setDataBinding(layoutID: Int, inflater: LayoutInflater, container: ViewGroup?) {
        if (!isViewDataBindingInit) {
            val mBinding =
                DataBindingUtil.inflate<T>(inflater, layoutID, container, false)
            mBinding.lifecycleOwner = this
            mDataBinding = mBinding
            isViewDataBindingInit = true
        }
    }

    /**
     * @return 标题栏
     */
    protected open fun initTitle(): TitleBar? {
        // Returns no title bar by default. Subclasses override it to supply one.
        return null
    }


}
