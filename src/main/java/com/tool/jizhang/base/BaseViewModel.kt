/*
 * Base view model. It holds the context and binding that BaseActivity or BaseFragment pass in, and
 * it implements the network callback. Every outcome dismisses the shared loading popup. error also
 * toasts the response message, and failure prints the stack trace. The disposable handed to untie
 * is disposed when the view model is cleared.
 */
package com.tool.jizhang.base

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.tool.jizhang.utils.ToastUtil
import com.tool.jizhang.utils.widget.LoadProgressPopupWindow
import io.reactivex.disposables.Disposable

/**
 * @description: ViewModel基类
 */
open class BaseViewModel<T : ViewDataBinding> : ViewModel(), IBaseNetworkCallback {

    //databinding
    @get:JvmName("dataBinding") lateinit var mDataBinding: T
        protected set
    fun getMDataBinding(): T = mDataBinding

    //上下文
    @get:JvmName("context") protected lateinit var mContext: Context
    /**
     * mContext is lateinit, so reading it before setContext throws.
     */
    protected fun getMContext(): Context = mContext

    /**
     * 初始化databinding
     */
    open fun setDataBinding(dataBinding: T) {
        mDataBinding = dataBinding
    }

    /**
     * 初始化上下文
     */
    open fun setContext(context: Context) {
        mContext = context
    }

    //数据请求结果回调
    private var mDisposable: Disposable? = null

    //数据请求结果回调
    override fun success(json: BaseResponse) {
        // A safe call, because no loading popup may exist at this point.
        LoadProgressPopupWindow.getPopupWindow()?.dismiss()
    }

    //数据请求结果回调
    override fun error(json: BaseResponse) {
        LoadProgressPopupWindow.getPopupWindow()?.dismiss()
        ToastUtil.showShort(json.getMsg())
    }

    //数据请求结果回调
    override fun failure(e: Throwable) {
        LoadProgressPopupWindow.getPopupWindow()?.dismiss()
        e.printStackTrace()
    }

    //数据请求结果回调
    override fun untie(disposable: Disposable) {
        // Only the latest disposable is kept, so a second request overwrites the first and only
        // the latest is disposed in onCleared.
        mDisposable = disposable
    }

    //销毁的时候去注销事件
    override fun onCleared() {
        super.onCleared()
        mDisposable?.dispose()
    }
}
