/*
 * Drives the invite-friends screen. initView creates two popups, shows the user's invite code and
 * wires two RecyclerView adapters, so it must run before any other method touches those lateinit
 * fields. Requests go through InviteFriendsModel, which is given this view model, and results
 * return through success, keyed by responseName. An inviteList result fills the reward and invited
 * lists. fillInviteCode and getTaskCoin results show the server message, and getTaskCoin then
 * reloads the list so its rewards refresh.
 */
package com.tool.jizhang.mine.mvvm.view_model

import androidx.recyclerview.widget.LinearLayoutManager
import com.tool.jizhang.base.BaseResponse
import com.tool.jizhang.base.BaseViewModel
import com.tool.jizhang.databinding.MineActivityInviteFriendsBinding
import com.tool.jizhang.mine.adapter.MyRewardAdapter
import com.tool.jizhang.mine.adapter.SuccessfullyInvitedAdapter
import com.tool.jizhang.mine.api.bean.InviteFriendsResponse
import com.tool.jizhang.mine.mvvm.model.InviteFriendsModel
import com.tool.jizhang.mine.widget.InvitationPopupWindow
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.utils.ToastUtil
import com.tool.jizhang.widget.CommonPopupWindow

class InviteFriendsViewModel : BaseViewModel<MineActivityInviteFriendsBinding>() {

    private lateinit var mCommonPopupWindow: CommonPopupWindow
    private lateinit var mInvitationPopupWindow: InvitationPopupWindow
    private lateinit var mMyRewardAdapter: MyRewardAdapter
    private lateinit var mSuccessfullyInvitedAdapter: SuccessfullyInvitedAdapter
    private val mModel: InviteFriendsModel = InviteFriendsModel(this)

    fun initView() {

        mCommonPopupWindow =
            CommonPopupWindow(
                mContext, "邀请规则",
                "1.成功邀请好友，即可领取奖励对应奖励；\n" +
                        "2.每个用户可以邀请30个好友；" +
                        "3.被邀请者通过邀请链接后者应用商店搜索下载App，注册登录成功后，" +
                        "填写邀请人的邀请码，即算邀请成功；\n" +
                        "4.被邀请者只能有一次输入邀请码的机会；" +
                        "被邀请者和邀请者不能互相填写对方邀请码；\n" +
                        "5.在法律法规允许的范围内，记账多多对本次活动拥有解释权，如有疑问，" +
                        "请联系客服QQ：123456789。",
                false
            ) {

            }

        // The code is the stored USER_ID in hex after a fixed prefix: a user id of 255 shows as
        // JZXXff, and a missing id falls back to 0, giving JZXX0.
        val hexUserId = Integer.toHexString(
            SharedPreferencesTool.getSharedPreferencesInt(
                "USER_ID", 0
            )
        )

        mDataBinding.tvCode2.text = "JZXX${hexUserId}"

        // Whatever the popup hands back is sent as the invite code, and the reply reaches success
        // under fillInviteCode.
        mInvitationPopupWindow = InvitationPopupWindow(mContext) {
            mModel.fillInviteCode(it)
        }

        // Unlike the invited-list adapter, the reward adapter also receives this view model, not
        // just the context.
        mMyRewardAdapter = MyRewardAdapter(mContext, this)

        mDataBinding.rvReward.layoutManager = LinearLayoutManager(mContext)

        mDataBinding.rvReward.adapter = mMyRewardAdapter

        mSuccessfullyInvitedAdapter = SuccessfullyInvitedAdapter(mContext)

        mDataBinding.rvInvite.layoutManager = LinearLayoutManager(mContext)

        mDataBinding.rvInvite.adapter = mSuccessfullyInvitedAdapter

    }

    fun inviteList() {
        mModel.inviteList()
    }

    fun showCommonPopupWindow() {
        // Both popups anchor to the root of the reward list's view hierarchy rather than to the
        // list itself.
        mCommonPopupWindow.showAsDropDown(mDataBinding.rvReward.rootView)
    }

    fun showInvitationPopupWindow() {
        mInvitationPopupWindow.showAsDropDown(mDataBinding.rvReward.rootView)
    }

    /**
     * The mission id is passed on unchanged; the success branch for getTaskCoin then reloads the
     * whole invite list.
     */
    fun getTaskCoin(mission_id: Int) {
        mModel.getTaskCoin(mission_id)
    }

    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString()
        else type + System.currentTimeMillis()
    }

    override fun success(json: BaseResponse) {
        super.success(json)
        when (json.responseName) {
            "inviteList" -> {
                // The cast assumes the model answers inviteList with an InviteFriendsResponse; any
                // other type throws here.
                val inviteData = (json as InviteFriendsResponse).data
                if (inviteData != null) {
                    val invites = inviteData.invites
                    val missions = inviteData.missions
                    // A null or empty list is skipped rather than cleared, so each adapter keeps
                    // whatever it showed before.
                    if (!missions.isNullOrEmpty()) {
                        mMyRewardAdapter.setData(missions)
                    }
                    if (!invites.isNullOrEmpty()) {
                        mSuccessfullyInvitedAdapter.setData(invites)
                    }
                }
            }
            "fillInviteCode" -> {
                ToastUtil.showShort(json.msg)
            }
            "getTaskCoin" -> {
                ToastUtil.showShort(json.msg)
                inviteList()
            }
        }
    }

}
