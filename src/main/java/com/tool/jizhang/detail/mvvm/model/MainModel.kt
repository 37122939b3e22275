/*
 * Builds the main screen's five bottom-tab entries and sends two requests, an app-version check
 * and a voice bill, reporting their results through the callback given to the constructor.
 * getTabEntities rewrites slot 3 of three parallel arrays depending on its flag, then wraps every
 * slot in a TabEntity. Each request runs on the io scheduler and reports on the Android main
 * thread. The Disposable goes to untie when the subscription starts. A response with code 10000
 * goes to success, any other code goes to error, and a thrown error goes to failure.
 */
package com.tool.jizhang.detail.mvvm.model

import com.flyco.tablayout.listener.CustomTabEntity
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.IBaseNetworkCallback
import com.tool.jizhang.detail.api.bean.VoiceBillRequest
import com.tool.jizhang.detail.api.bean.VoiceBillResponse
import com.tool.jizhang.detail.bean.TabEntity
import com.tool.jizhang.utils.retrofit.RetrofitApi
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 主页 model层
 */
class MainModel(private var networkCallback: IBaseNetworkCallback) {

    /**
     * Assigned a new list on each getTabEntities call, so a list returned earlier is not changed
     * by a later call.
     */
    private lateinit var mTabEntities : ArrayList<CustomTabEntity>
    /**
     * Indices line up with both icon arrays; slot 2 has an empty title and the same drawable in
     * both icon arrays, so it looks the same selected or not.
     */
    private val mTitles = arrayOf("个人", "多人", "", "赚钱", "我的")
    private var mIconUnSelectIds = intArrayOf(
            R.mipmap.main_tabs_one_icon_noselect, R.mipmap.main_tabs_two_icon_noselect,
            R.drawable.img_home_kongbai, R.mipmap.main_tabs_three_icon_noselect, R.mipmap.main_tabs_four_icon_noselect
    )
    private var mIconSelectIds = intArrayOf(
            R.mipmap.main_tabs_one_icon_select, R.mipmap.main_tabs_two_icon_select,
            R.drawable.img_home_kongbai, R.mipmap.main_tabs_three_icon_select, R.mipmap.main_tabs_four_icon_select
    )

    /**
     * Only 1 gives the "赚钱" tab with tab-three icons; any other value, such as 0 or 2, gives "统计"
     * with tab-five icons.
     */
    fun getTabEntities(isWelfare : Int) : ArrayList<CustomTabEntity> {
        if (isWelfare == 1) {
            mTitles[3] = "赚钱"
            mIconUnSelectIds[3] = R.mipmap.main_tabs_three_icon_noselect
            mIconSelectIds[3] = R.mipmap.main_tabs_three_icon_select
            mTabEntities = ArrayList()
            for (i in mTitles.indices) {
                // The arguments go in this order: title, selected icon, unselected icon.
                mTabEntities.add(TabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]))
            }
        } else {
            // These writes change the model's own arrays; a later call with isWelfare == 1 puts
            // "赚钱" back at index 3.
            mTitles[3] = "统计"
            mIconUnSelectIds[3] = R.mipmap.main_tabs_five_icon_noselect
            mIconSelectIds[3] = R.mipmap.main_tabs_five_icon_select
            mTabEntities = ArrayList()
            for (i in mTitles.indices) {
                mTabEntities.add(TabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]))
            }
        }
        return mTabEntities
    }

    fun getAppVersion() {
        RetrofitApi.DETAIL_API.getAppVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<BaseResponse> {
                    override fun onSuccess(response: BaseResponse) {
                        // The name is set before the code check, so error also receives it;
                        // voiceBill sets its name only on the success path.
                        response.responseName = "getAppVersion"
                        if (response.code == 10000) {
                            networkCallback.success(response)
                        } else networkCallback.error(response)
                    }

                    override fun onSubscribe(d: Disposable) {
                        networkCallback.untie(d)
                    }

                    // Gets a Throwable instead of a response, unlike error, which gets a response
                    // whose code is not 10000.
                    override fun onError(e: Throwable) {
                        networkCallback.failure(e)
                    }
                })
    }

    fun voiceBill(words : String) {
        val request = VoiceBillRequest()
        request.words = words
        RetrofitApi.DETAIL_API.voiceBill(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<VoiceBillResponse> {
                    override fun onSuccess(response: VoiceBillResponse) {
                        if (response.code == 10000) {
                            // Because this line sits inside the check, a response passed to error
                            // never has responseName set here.
                            response.responseName = "voiceBill"
                            networkCallback.success(response)
                        } else networkCallback.error(response)
                    }

                    override fun onSubscribe(d: Disposable) {
                        networkCallback.untie(d)
                    }

                    override fun onError(e: Throwable) {
                        networkCallback.failure(e)
                    }
                })
    }
}
