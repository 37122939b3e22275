/*
 * Drives the profile screen: it keeps the fast-recording switch in shared preferences and loads
 * user info on start, on pull-to-refresh and after login. It also redraws the avatar, name and ID
 * when event-bus messages arrive. Responses from MineModel and WalletModel come back through
 * success and error, which branch on responseName. The user-info response fills the header. The
 * wallet response is cached and then hands control back to goWalletActivity, which opens the
 * wallet page. initView must run before any events arrive, because it registers with EventBus, and
 * onCleared unregisters.
 */
package com.tool.jizhang.mine.mvvm.view_model

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.suke.widget.SwitchButton
import com.tool.jizhang.MyApp
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.MineFragmentMineLayoutBinding
import com.tool.jizhang.mine.api.bean.UserInfoResponse
import com.tool.jizhang.mine.api.bean.WalletResponse
import com.tool.jizhang.mine.event.LoginEvent
import com.tool.jizhang.mine.event.LogoutEvent
import com.tool.jizhang.mine.event.ModifyInformationEvent
import com.tool.jizhang.mine.event.UploadImgEvent
import com.tool.jizhang.mine.mvvm.model.MineModel
import com.tool.jizhang.mine.mvvm.model.WalletModel
import com.tool.jizhang.mine.ui.MineFragment
import com.tool.jizhang.mine.ui.WalletActivity
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.utils.ToastUtil
import com.umeng.analytics.MobclickAgent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineViewModel : BaseViewModel<MineFragmentMineLayoutBinding>() {
    private val mModel = MineModel(this)
    /**
     * Stays null until the first wallet response arrives. After that, later taps open the wallet
     * page straight away and never fetch the wallet again.
     */
    private var mWalletResponse: WalletResponse? = null
    private var mAppConfiguration = 0
    fun initView() {
        // The switch state defaults to off when nothing has been stored yet. Each later toggle is
        // written back under the same key.
        val flag = SharedPreferencesTool.getSharedPreferencesBoolean("FAST_RECORDING_SWITCH", false)
        // The checked state is set before the listener is attached, so loading the stored value
        // does not write it back again.
        mDataBinding.sbFastRecording.isChecked = flag
        mDataBinding.sbFastRecording.setOnCheckedChangeListener(SwitchButton.OnCheckedChangeListener { _, isChecked ->
            SharedPreferencesTool.putSharedPreferences("FAST_RECORDING_SWITCH", isChecked)
        })
        // Without this registration the @Subscribe methods below receive nothing. The matching
        // unregister is in onCleared.
        EventBus.getDefault().register(this)
        mModel.getUserInfo()
        // A pull reloads user info. The spinner is stopped in success or in error, whichever the
        // response reaches.
        mDataBinding.refreshLayout.setOnRefreshListener {
            mModel.getUserInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginEvent) {
        mModel.getUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadImgEvent(uploadImgEvent: UploadImgEvent) {
        // Shows the new avatar straight from the event's url, without fetching user info again.
        Glide.with(MyApp.sMyApplication).load(uploadImgEvent.url).into(mDataBinding.ivAvatar)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyInformationEvent(modifyInformationEvent: ModifyInformationEvent) {
        // Fills the header from stored preferences instead of the network. A missing USER_ID falls
        // back to -1, which shows "ID: -1".
        mDataBinding.tvName.text = SharedPreferencesTool.getSharedPreferencesString("USER_NICKNAME")
        mDataBinding.tvID.text = "ID: " + SharedPreferencesTool.getSharedPreferencesInt("USER_ID", -1)
        Glide.with(MyApp.sMyApplication).load(SharedPreferencesTool.getSharedPreferencesString("USER_COVER")).into(mDataBinding.ivAvatar)
    }

    /**
     * Closes the host screen. The cast requires mContext to be an Activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutEvent(logoutEvent: LogoutEvent) {
        (mContext as Activity).finish()
    }

    override fun onCleared() {
        super.onCleared()
        // Resets the navigation-view flag on the fragment's static instance before it stops
        // listening for events.
        MineFragment.sMineFragment.setNavigationViewInit(false)
        EventBus.getDefault().unregister(this)
    }

    override fun success(json: BaseResponse) {
        super.success(json)
        // Only the two names below are handled. Any other response name passes through after
        // super.success and changes nothing.
        when (json.responseName) {
            "getUserInfo" -> {
                // The refresh is stopped first, so the spinner ends even when data turns out to be
                // null.
                mDataBinding.refreshLayout.finishRefresh()
                val userInfo = json as UserInfoResponse
                val data = userInfo.data
                // When data is null, the header keeps whatever it showed before.
                if (data != null) {
                    Glide.with(MyApp.sMyApplication).load(data.cover).into(mDataBinding.ivAvatar)
                    mDataBinding.tvName.text = data.nickname
                    mDataBinding.tvID.text = "ID: " + data.user_id
                    mDataBinding.tvContinuousSignInNum.text = data.sign_up_days.toString()
                    mDataBinding.tvRecordDayNum.text = data.bill_days.toString()
                    mDataBinding.tvRecordNum.text = data.bill_count.toString()
                }
            }
            "getWalletInformation" -> {
                // The response is cached first, so the goWalletActivity call that follows takes
                // the branch that opens the page.
                mWalletResponse = json as WalletResponse
                goWalletActivity()
            }
        }
    }

    override fun error(json: BaseResponse) {
        super.error(json)
        // Errors only end the refresh. A failed wallet fetch leaves mWalletResponse null, so the
        // next tap asks for it again.
        mDataBinding.refreshLayout.finishRefresh()
    }

    fun goWalletActivity() {
        // The first tap fetches the wallet, and its response opens the page. The wallet travels as
        // JSON under "WALLET_BEAN", so WalletActivity must parse it back as WalletResponse.
        if (mWalletResponse != null) {
            // Records an analytics event for each opening of the wallet page.
            MobclickAgent.onEvent(mContext, "Um_Page_wallet")
            val intent = Intent(mContext, WalletActivity::class.java)
            intent.putExtra("WALLET_BEAN", Gson().toJson(mWalletResponse, WalletResponse::class.java))
            mContext.startActivity(intent)
        } else WalletModel(this).getWalletInformation()
    }

    /**
     * 从手机的应用市场跳转到该app下载页
     */
    fun byIntentOpen() {
        try {
            // Links to this app's own store page. If no installed app can handle the market
            // scheme, startActivity throws, and the catch shows the toast.
            val uri = "market://details?id=" + mContext.packageName
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(uri)
            mContext.startActivity(intent)
        } catch (e: Exception) {
            ToastUtil.showShort("您的手机没有安装Android应用市场")
            e.printStackTrace()
        }
    }

    /**
     * 直接打开应用市场中自己的app
     *
     * @param myAppPkg 本app的包名
     * @param shopPkg 商店对应的包名
     */
    fun goAppShop(myAppPkg: String, shopPkg: String) {
        try {
            val uri = Uri.parse("market://details?id=" + mContext.packageName)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // An empty shopPkg leaves the intent open to any store.
            if (shopPkg.isNotEmpty()) intent.setPackage(shopPkg)
            // Adds the new-task flag before the store page is started.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(intent)
        } catch (exception: Exception) {
            // Retry once without a specific store; stop if that already failed
            if (shopPkg.isNotEmpty()) {
                goAppShop(myAppPkg, "")
            }
        }
    }
}
