/*
 * Decides where the app goes on launch, either to the protocol popup, to one of two splash-ad
 * screens or straight to MainActivity, and then finishes the start activity. initView fires
 * getAppConfiguration and getAdConfiguration, and success dispatches each reply by responseName.
 * The ad-configuration reply stores the slot lists and then requests getAdId, and only the getAdId
 * reply runs the routing. Routing combines three inputs: the protocol-agreed flag from shared
 * preferences, the coin value held in mAppConfiguration and the open setting from
 * AdConfigurationUtil.
 */
package com.tool.jizhang.mine.mvvm.view_model

import android.app.Activity
import android.content.Intent
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.MineActivityStartPageBinding
import com.tool.jizhang.detail.ui.MainActivity
import com.tool.jizhang.mine.api.bean.AdConfigurationResponse
import com.tool.jizhang.mine.api.bean.AdIdResponse
import com.tool.jizhang.mine.api.bean.AppConfigurationResponse
import com.tool.jizhang.mine.api.bean.ProtocolUrlResponse
import com.tool.jizhang.mine.mvvm.model.StartPageModel
import com.tool.jizhang.mine.ui.PangolinSplashActivity
import com.tool.jizhang.mine.ui.SplashActivity
import com.tool.jizhang.mine.widget.ProtocolPopupWindow
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.utils.ad.AdConfigurationUtil
import com.tool.jizhang.utils.ad.AdvertisingUtil
import com.tool.jizhang.utils.ad.PangolinAdvertisingUtil

class StartPageViewModel : BaseViewModel<MineActivityStartPageBinding>() {

    private val mModel: StartPageModel = StartPageModel(this)

    /**
     * Starts at 0, so routing goes straight to MainActivity unless a getAppConfiguration reply has
     * already stored a non-zero coin.
     */
    private var mAppConfiguration: Int = 0                  // 为 0 时不展示广告
    /**
     * Set from AdvertisingUtil's open id just before SplashActivity is launched, and passed to it
     * as pos_id.
     */
    private var mPosID: String = ""                         // 广告id

    /**
     * Created only when the user has not agreed to the protocol, right before getProtocolUrl is
     * requested, so it exists by the time that reply calls show.
     */
    private lateinit var mProtocolPopupWindow: ProtocolPopupWindow

    /**
     * mPosID must be assigned before this is called, because its current value is copied into the
     * pos_id extra.
     */
    private fun getSplashActivityIntent(clz: Class<*>): Intent {
        val intent = Intent(mContext, clz)
        intent.putExtra("pos_id", mPosID)
        intent.putExtra("need_logo", true)
        intent.putExtra("need_start_demo_list", true)
        intent.putExtra("custom_skip_btn", true)
        intent.putExtra("support_zoom_out", false)
        return intent
    }

    fun initView() {
        mModel.getAppConfiguration()
        mModel.getAdConfiguration()
    }

    override fun success(json: BaseResponse) {
        super.success(json)

        when (json.responseName) {
            "getProtocolUrl" -> {
                val agreementList = (json as ProtocolUrlResponse).data?.agreement

                if (!agreementList.isNullOrEmpty()) {
                    var userUrl = ""            // 用户协议
                    var privacyUrl = ""         // 隐私协议

                    // Only the user and privacy URLs are taken; if either name is absent its URL
                    // stays empty and the popup is still shown with it.
                    for (index in agreementList.indices) {
                        when (agreementList[index].name) {
                            "用户协议" -> userUrl = agreementList[index].url
                            "隐私协议" -> privacyUrl = agreementList[index].url
                        }
                    }

                    //显示协议
                    mProtocolPopupWindow.show(userUrl, privacyUrl, mDataBinding.tvAppHint.rootView)
                }
            }
            "getAdConfiguration" -> {

                val dataBean = (json as AdConfigurationResponse).data
                // With no data the ad slots stay as they were, and routing still goes on.
                if (dataBean != null) {
                    // Each slot list is copied into a MutableList before AdConfigurationUtil
                    // receives it, and a null list is passed on as null.
                    AdConfigurationUtil.setFanbei(dataBean.fanbei?.toMutableList())
                    AdConfigurationUtil.setFuli(dataBean.fuli?.toMutableList())
                    AdConfigurationUtil.setXuanfu(dataBean.xuanfu?.toMutableList())
                    AdConfigurationUtil.setOpen(dataBean.open?.toMutableList())
                }

                // 获取广告Id
                mModel.getAdId()
            }
            "getAppConfiguration" -> {

                val dataBean = (json as AppConfigurationResponse).data
                if (dataBean != null) {
                    // The coin value is both kept for this launch's routing and saved under
                    // APP_CONFIGURATION in shared preferences.
                    mAppConfiguration = dataBean.coin
                    SharedPreferencesTool.putSharedPreferences("APP_CONFIGURATION", dataBean.coin)
                }
            }
            "getAdId" -> {
                val dataBean = (json as AdIdResponse).data
                if (dataBean != null) {
                    // Either block may be null, and a null block leaves that utility's ids
                    // unchanged.
                    val chuanshanjia = dataBean.chuanshanjia
                    val youlianghui = dataBean.youlianghui

                    if (chuanshanjia != null) {
                        PangolinAdvertisingUtil.fuli = chuanshanjia.fuli
                        PangolinAdvertisingUtil.setOpen(chuanshanjia.open)
                        PangolinAdvertisingUtil.fanbei = chuanshanjia.fanbei
                        PangolinAdvertisingUtil.xuanfu = chuanshanjia.xuanfu
                        PangolinAdvertisingUtil.banner = chuanshanjia.banner
                    }

                    if (youlianghui != null) {
                        AdvertisingUtil.fuli = youlianghui.fuli
                        AdvertisingUtil.setOpen(youlianghui.open)
                        AdvertisingUtil.fanbei = youlianghui.fanbei
                        AdvertisingUtil.xuanfu = youlianghui.xuanfu
                        AdvertisingUtil.banner = youlianghui.banner
                    }
                }

                val protocolIsAgree =
                    SharedPreferencesTool.getSharedPreferencesBoolean("USER_PROTOCOL_IS_AGREE", false)

                // openConfiguration selects the splash source: 0 alternates between the two
                // utilities across launches, 1 uses PangolinAdvertisingUtil, 2 uses
                // AdvertisingUtil, and any other value goes to MainActivity.
                val openId = AdConfigurationUtil.openConfiguration()
                // 轮询广告
                if (openId == 0) {
                    shufflingAD(protocolIsAgree)
                } else {
                    // 指定广告
                    appointAd(openId, protocolIsAgree)
                }
            }
        }
    }

    // 轮询广告
    private fun shufflingAD(isAgree: Boolean) {
        // 用户是否同意协议
        if (!isAgree) {
            // Routing stops here until the user accepts in the popup; the accept callback records
            // agreement and opens MainActivity, so a launch without prior agreement shows no
            // splash ad.
            mProtocolPopupWindow = ProtocolPopupWindow(mContext) {
                SharedPreferencesTool.putSharedPreferences("USER_PROTOCOL_IS_AGREE", true)

                mContext.startActivity(Intent(mContext, MainActivity::class.java))
                (mContext as Activity).finish()
            }
            mModel.getProtocolUrl()
            return
        }

        // 隐藏广告
        if (mAppConfiguration == 0) {
            // With the coin value at 0 no splash screen is shown at all.
            mContext.startActivity(Intent(mContext, MainActivity::class.java))
            (mContext as Activity).finish()
            return
        }

        // The stored flag alternates on each launch that reaches here. For example, false uses
        // AdvertisingUtil and saves true, and the next launch then uses PangolinAdvertisingUtil
        // and saves false. An empty open id on the chosen side falls back to MainActivity but
        // still flips the flag.
        val shufflingAD = SharedPreferencesTool.getSharedPreferencesBoolean("SHUFFLING_AD", false)
        if (shufflingAD) {
            if (PangolinAdvertisingUtil.getOpen().isEmpty()) {
                mContext.startActivity(Intent(mContext, MainActivity::class.java))
            } else {
                mContext.startActivity(Intent(mContext, PangolinSplashActivity::class.java))
            }
            (mContext as Activity).finish()
        } else {
            mPosID = AdvertisingUtil.getOpen()
            if (mPosID.isEmpty()) {
                mContext.startActivity(Intent(mContext, MainActivity::class.java))
            } else {
                mContext.startActivity(getSplashActivityIntent(SplashActivity::class.java))
            }
            (mContext as Activity).finish()
        }
        // Written after finish has been requested, so the new value decides the next launch, not
        // this one.
        SharedPreferencesTool.putSharedPreferences("SHUFFLING_AD", !shufflingAD)
    }

    // 指定广告
    private fun appointAd(adID: Int, isAgree: Boolean) {
        // 用户是否同意协议
        if (!isAgree) {
            mProtocolPopupWindow = ProtocolPopupWindow(mContext) {
                SharedPreferencesTool.putSharedPreferences("USER_PROTOCOL_IS_AGREE", true)

                mContext.startActivity(Intent(mContext, MainActivity::class.java))
                (mContext as Activity).finish()
            }
            mModel.getProtocolUrl()
            return
        }

        // 隐藏广告
        if (mAppConfiguration == 0) {
            mContext.startActivity(Intent(mContext, MainActivity::class.java))
            (mContext as Activity).finish()
            return
        }

        when (adID) {
            // 穿山甲
            1 -> {
                // An empty open id falls back to MainActivity rather than opening a splash screen
                // with no ad id.
                if (PangolinAdvertisingUtil.getOpen().isEmpty()) {
                    mContext.startActivity(Intent(mContext, MainActivity::class.java))
                } else {
                    mContext.startActivity(Intent(mContext, PangolinSplashActivity::class.java))
                }
            }
            //有量汇
            2 -> {
                // Same fallback as case 1, but based on AdvertisingUtil's open id, which also
                // becomes the pos_id extra.
                mPosID = AdvertisingUtil.getOpen()
                if (mPosID.isEmpty()) {
                    mContext.startActivity(Intent(mContext, MainActivity::class.java))
                } else {
                    mContext.startActivity(getSplashActivityIntent(SplashActivity::class.java))
                }
            }
            else -> {
                mContext.startActivity(Intent(mContext, MainActivity::class.java))
            }
        }
        (mContext as Activity).finish()
    }
}
