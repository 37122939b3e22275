/*
 * Backs the personal-information screen. It fills the profile views from values cached in
 * SharedPreferences and opens popups whose callbacks send requests through
 * PersonalInformationModel. Request results return through success(), keyed by responseName, which
 * writes SharedPreferences, refreshes the views and posts EventBus events for other screens.
 * initView() must run first: it creates every popup and registers with EventBus, and onCleared()
 * unregisters. Until initView() has run, the show methods do nothing because their popup fields
 * are still null.
 */
package com.tool.jizhang.mine.mvvm.view_model

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.tool.jizhang.MyApp
import com.tool.jizhang.R
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.MineActivityPersonalInformationBinding
import com.tool.jizhang.detail.api.bean.UploadImgResponse
import com.tool.jizhang.detail.event.TaskFinishEvent
import com.tool.jizhang.mine.event.LogoutEvent
import com.tool.jizhang.mine.event.ModifyInformationEvent
import com.tool.jizhang.mine.event.UploadImgEvent
import com.tool.jizhang.mine.mvvm.model.PersonalInformationModel
import com.tool.jizhang.mine.ui.LoginActivity
import com.tool.jizhang.mine.widget.GenderSelectPopupWindow
import com.tool.jizhang.mine.widget.ModifyInformationPopupWindow
import com.tool.jizhang.utils.GlideEngine
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.widget.CommonPopupWindow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class PersonalInformationViewModel :
    BaseViewModel<MineActivityPersonalInformationBinding>() {

    /**
     * The model gets this view model, so it can report finished requests back through success();
     * the responseName picks the branch.
     */
    private val mModel: PersonalInformationModel = PersonalInformationModel(this)
    private var mModifyInformationPopupWindow: ModifyInformationPopupWindow? = null
    private var mLogoutPopupWindow: CommonPopupWindow? = null
    private var mLogoutUserPopupWindow: CommonPopupWindow? = null
    private var mGenderSelectPopupWindow: GenderSelectPopupWindow? = null

    /**
     * Last-known profile values. modifyInformation always sends nickname, cover, phone and gender
     * together, so each change resends the other three from these fields. With no cached nickname
     * they stay at 0 and empty strings.
     */
    private var mGender: Int = 0
    private var mCover: String = ""
    private var mPhone: String = ""
    private var mNickName: String = ""

    private val TAG = "PersonalInformationViewModel"

    fun initView() {
        EventBus.getDefault().register(this)


        // The confirm callback runs only the logout request; the session is cleared later, in the
        // "logout" branch of success().
        mLogoutPopupWindow = CommonPopupWindow(
            mContext,
            mContext.getString(R.string.mine_exit_login), "是否退出当前账号？", true
        ) {
            mModel.logout()
        }

        mLogoutUserPopupWindow = CommonPopupWindow(
            mContext,
            mContext.getString(R.string.mine_logout_user),
            "注销账户将会删除您账户上所有数据，包含个人信息、账单、金币、记账数据等。请慎重考虑此功能！仍要注销账号？",
            true
        ) {
            mModel.logoutUser()
        }

        mModifyInformationPopupWindow = ModifyInformationPopupWindow(
            mContext, "修改昵称"
        ) {
            // The field is set before the request because the "modifyInformation" branch of
            // success() reads mNickName back to persist it and show it.
            mNickName = it
            mModel.modifyInformation(it, mCover, mPhone, mGender)
        }


        mGenderSelectPopupWindow = GenderSelectPopupWindow(
            mContext
        ) {
            // Sending mNickName as well keeps a gender change from overwriting the nickname with a
            // stale value.
            mGender = it
            mModel.modifyInformation(mNickName, mCover, mPhone, mGender)
        }


        // 设置当前数据
        mNickName = SharedPreferencesTool.getSharedPreferencesString("USER_NICKNAME") ?: ""
        // Views are filled only when a nickname is cached. An empty nickname stands for no stored
        // profile, and the views keep their layout defaults.
        if (mNickName.isNotEmpty()) {
            mDataBinding.tvPersonalInformationContent1.text =
                SharedPreferencesTool.getSharedPreferencesInt("USER_ID", -1).toString()
            mDataBinding.tvPersonalInformationContent2.text = mNickName

            mGender = SharedPreferencesTool.getSharedPreferencesInt("USER_GENDER", 0)
            // A stored gender other than 0, 1 or 2 matches no branch and leaves the text as it
            // was.
            when (mGender) {
                0 -> { // 未知
                    mDataBinding.tvPersonalInformationContent3.text = "无"
                }
                1 -> { // 男
                    mDataBinding.tvPersonalInformationContent3.text = "男"
                }
                2 -> { // 女
                    mDataBinding.tvPersonalInformationContent3.text = "女"
                }
            }

            val wx = SharedPreferencesTool.getSharedPreferencesString("USER_WX")
            // An unbound account shows the arrow, which invites binding. A bound one shows the
            // "已绑定" label instead. onTaskFinishEvent later switches an unbound row to the bound
            // state.
            if (wx.isNullOrEmpty()) {
                mDataBinding.ivPersonalInformationArrow4.visibility = View.VISIBLE
            } else {
                mDataBinding.tvPersonalInformationContent4.text = "已绑定"
            }

            mPhone = SharedPreferencesTool.getSharedPreferencesString("USER_PHONE") ?: ""
            mDataBinding.tvPersonalInformationContent5.text = mPhone

            mCover = SharedPreferencesTool.getSharedPreferencesString("USER_COVER") ?: ""
            // Glide is given the application rather than the activity, so the load is not tied to
            // this screen's lifecycle.
            Glide.with(MyApp.sMyApplication).load(mCover).into(mDataBinding.ivAvatar)


        }

    }

    fun showModifyInformationPopupWindow() {
        // Every popup is anchored to the root view of this text view, which is the window's root,
        // not the row itself.
        mModifyInformationPopupWindow?.showAsDropDown(mDataBinding.tvPersonalInformationContent4.rootView)
    }

    fun logout() {
        mLogoutPopupWindow?.showAsDropDown(mDataBinding.tvPersonalInformationContent4.rootView)
    }

    fun logoutUser() {
        mLogoutUserPopupWindow?.showAsDropDown(mDataBinding.tvPersonalInformationContent4.rootView)
    }

    fun showGenderSelectPopupWindow() {
        mGenderSelectPopupWindow?.showAsDropDown(mDataBinding.tvPersonalInformationContent4.rootView)
    }

    fun uploadImg(file: File) {
        mModel.uploadImg(file)
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which the view writes below require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTaskFinishEvent(taskFinishEvent: TaskFinishEvent) {
        mDataBinding.tvPersonalInformationContent4.text =
            SharedPreferencesTool.getSharedPreferencesString("USER_WX")
        mDataBinding.ivPersonalInformationArrow4.visibility = View.INVISIBLE
    }


    override fun success(json: BaseResponse) {
        super.success(json)
        when (json.responseName) {
            "logout", "logoutUser" -> {
                // Both account-ending responses share one path: open login, reset every cached
                // field to the defaults initView reads (USER_ID -1, USER_GENDER 0, empty strings),
                // notify listeners, then finish this screen.
                mContext.startActivity(Intent(mContext, LoginActivity::class.java))
                SharedPreferencesTool.putSharedPreferences("USER_TOKEN", "")
                SharedPreferencesTool.putSharedPreferences("USER_ID", -1)
                SharedPreferencesTool.putSharedPreferences("CREATE_TIME", "")
                SharedPreferencesTool.putSharedPreferences("USER_NICKNAME", "")
                SharedPreferencesTool.putSharedPreferences("USER_PHONE", "")
                SharedPreferencesTool.putSharedPreferences("USER_COVER", "")
                SharedPreferencesTool.putSharedPreferences("USER_GENDER", 0)
                SharedPreferencesTool.putSharedPreferences("USER_WX", "")
                EventBus.getDefault().post(LogoutEvent())
                (mContext as Activity).finish()
            }
            "modifyInformation" -> {
                // Nickname and gender are written only after the server accepts the change. Until
                // then, only the in-memory fields hold the new values.
                SharedPreferencesTool.putSharedPreferences("USER_NICKNAME", mNickName)
                SharedPreferencesTool.putSharedPreferences("USER_GENDER", mGender)
                when (mGender) {
                    0 -> { // 未知
                        mDataBinding.tvPersonalInformationContent3.text = "无"
                    }
                    1 -> { // 男
                        mDataBinding.tvPersonalInformationContent3.text = "男"
                    }
                    2 -> { // 女
                        mDataBinding.tvPersonalInformationContent3.text = "女"
                    }
                }
                mDataBinding.tvPersonalInformationContent2.text = mNickName
                EventBus.getDefault().post(ModifyInformationEvent())
            }
            "uploadImg" -> {
                // The cast assumes the model delivers "uploadImg" results as UploadImgResponse;
                // any other type throws ClassCastException here.
                json as UploadImgResponse
                val url = json.data?.url
                // A missing or empty URL is ignored, so the avatar, the cache and mCover keep the
                // previous picture.
                if (!url.isNullOrEmpty()) {
                    SharedPreferencesTool.putSharedPreferences("USER_COVER", url)
                    Glide.with(MyApp.sMyApplication).load(url).into(mDataBinding.ivAvatar)
                    // Updating mCover makes later nickname or gender edits send the new avatar URL
                    // instead of the old one.
                    mCover = url
                    EventBus.getDefault().post(UploadImgEvent(url))
                }
            }
        }
    }

    /**
     * 选择照片
     */
    fun pictureSelector() {
        // mContext is cast to Activity because the picker's result comes back to that activity
        // through the given request code.
        PictureSelector.create(mContext as Activity)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(1)
            .isCompress(true)
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(188)
    }

    /**
     * 照片选择结果
     */
    fun selectResult(data: Intent?) {
        // The picker result is read from the Intent that arrives with the activity result, so
        // selectResult must receive that same data.
        val selectList = PictureSelector.obtainMultipleResult(data)
        // maxSelectNum(1) limits the list to one entry, so at most one upload starts; compression
        // is on, so compressPath is what gets uploaded, or the picture itself when the picker left
        // it uncompressed.
        for (localMedia in selectList) {
            Log.i(TAG, "是否压缩:" + localMedia.isCompressed)
            Log.i(TAG, "压缩:" + localMedia.compressPath)
            Log.i(TAG, "原图:" + localMedia.path)
            Log.i(TAG, "绝对路径:" + localMedia.realPath)
            Log.i(TAG, "是否裁剪:" + localMedia.isCut)
            Log.i(TAG, "裁剪:" + localMedia.cutPath)
            Log.i(TAG, "是否开启原图:" + localMedia.isOriginal)
            Log.i(TAG, "原图路径:" + localMedia.originalPath)
            Log.i(TAG, "Android Q 特有Path:" + localMedia.androidQToPath)
            Log.i(TAG, "宽高: " + localMedia.width + "x" + localMedia.height)
            Log.i(TAG, "Size: " + localMedia.size)

            // 上传
            uploadImg(File(localMedia.compressPath ?: localMedia.realPath))
        }

    }


    override fun onCleared() {
        super.onCleared()
        // Pairs with the register call in initView(). Without it, EventBus would keep a reference
        // to this view model after it is cleared and would still deliver events to it.
        EventBus.getDefault().unregister(this)
    }
}
