/*
 * Backs the settings screen by showing the cache size, fetching agreement links through
 * SettingModel, and opening the cache-clearing dialog, the recording screen and in-app web pages.
 * initView must run first, because it starts the agreement request. That request's success
 * callback fills the name and URL fields that openAgreement later reads, and until it arrives
 * every URL stays empty, so openAgreement does nothing.
 */
package com.tool.jizhang.mine.mvvm.view_model

import android.content.Intent
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.MineActivitySettingBinding
import com.tool.jizhang.detail.ui.RecordingActivity
import com.tool.jizhang.mine.api.bean.ProtocolUrlResponse
import com.tool.jizhang.mine.mvvm.model.SettingModel
import com.tool.jizhang.mine.ui.WebViewActivity
import com.tool.jizhang.utils.CacheUtil
import com.tool.jizhang.utils.getAppVersionName
import com.tool.jizhang.widget.CommonPopupWindow
import com.umeng.analytics.AnalyticsConfig

class SettingViewModel : BaseViewModel<MineActivitySettingBinding>() {

    private val mModel: SettingModel = SettingModel(this)

    /**
     * Name and URL pairs for the three agreement pages; success fills them and openAgreement reads
     * them, and each stays empty until a matching entry arrives.
     */
    private var mPrivacyAgreementUrl: String = ""
    private var mPrivacyAgreement: String = ""
    private var mUserAgreementUrl: String = ""
    private var mUserAgreement: String = ""
    private var mManualAgreementUrl: String = ""
    private var mManualAgreement: String = ""

    fun initView() {

        // The returned size is used directly as the label's display text.
        val cacheSize = CacheUtil.getTotalCacheSize(mContext)
        mDataBinding.tvCacheNum.text = cacheSize

        mModel.getProtocolUrl()
    }

    fun goRecordingActivity() {
        val intent = Intent(mContext, RecordingActivity::class.java)
        intent.putExtra("ADD_CATEGORY", true)
        mContext.startActivity(intent)
    }

    fun showClearCacheDialog() {
        val cacheSize = CacheUtil.getTotalCacheSize(mContext)

        val popupWindow = CommonPopupWindow(
            mContext,
            "清除缓存",
            "当缓存$cacheSize，确认清除全部缓存吗？",
            true
        ) {
            // Runs only when the dialog's confirm button is pressed; the label is reset to 0K
            // rather than measured again after clearing.
            CacheUtil.clearAllCache(mContext)
            mDataBinding.tvCacheNum.text = "0K"
        }
        popupWindow.setTvDialogSureText("清除")
        // Anchoring to the root view positions the popup against the whole window instead of
        // against the menu row.
        popupWindow.showAsDropDown(mDataBinding.tvMenuContent1.rootView)
    }

    override fun success(json: BaseResponse) {
        super.success(json)

        // The cast assumes every success response sent to this view model is a
        // ProtocolUrlResponse; a null data or agreement list leaves all six fields unchanged.
        val agreementList = (json as ProtocolUrlResponse).data?.agreement

        if (!agreementList.isNullOrEmpty()) {
            for (index in agreementList.indices) {

                // Entries are matched by exact name, so unknown names are ignored and a repeated
                // name overwrites the earlier entry, meaning the last match wins.
                when (agreementList[index].name) {
                    "隐私协议" -> {
                        mPrivacyAgreement = agreementList[index].name
                        mPrivacyAgreementUrl = agreementList[index].url
                    }
                    "用户协议" -> {
                        mUserAgreement = agreementList[index].name
                        mUserAgreementUrl = agreementList[index].url
                    }
                    "使用手册" -> {
                        mManualAgreement = agreementList[index].name
                        mManualAgreementUrl = agreementList[index].url
                    }
                }
            }
        }
    }

    /**
     * type 0 opens the privacy agreement, 1 the user agreement and 2 the manual; an empty URL for
     * the chosen type returns before any activity starts.
     */
    fun openAgreement(type: Int) {
        val intent = Intent(mContext, WebViewActivity::class.java)
        when (type) {
            0 -> {
                if (mPrivacyAgreementUrl.isNullOrEmpty()) return

                intent.putExtra("AGREEMENT", mPrivacyAgreement)
                intent.putExtra("AGREEMENT_URL", mPrivacyAgreementUrl)
            }
            1 -> {
                if (mUserAgreementUrl.isNullOrEmpty()) return

                intent.putExtra("AGREEMENT", mUserAgreement)
                intent.putExtra("AGREEMENT_URL", mUserAgreementUrl)
            }
            2 -> {
                if (mManualAgreementUrl.isNullOrEmpty()) return

                intent.putExtra("AGREEMENT", mManualAgreement)
                intent.putExtra("AGREEMENT_URL", mManualAgreementUrl)
            }
        }
        mContext.startActivity(intent)
    }

    fun goWebViewActivity() {

        val versionName = getAppVersionName(mContext)
        // Without a version name no page is opened, since the page address carries the analytics
        // channel and the version as query parameters.
        if (versionName.isNullOrEmpty()) return

        val intent = Intent(mContext, WebViewActivity::class.java)
        intent.putExtra("AGREEMENT", mContext.getString(R.string.mine_about_us))
        intent.putExtra(
            "AGREEMENT_URL",
            "http://m.appsite.example/static/me.html?channel=" + AnalyticsConfig.getChannel(mContext) +
                    "&version=" + versionName
        )
        mContext.startActivity(intent)
    }
}
