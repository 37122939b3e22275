/*
 * Runs the invite-friends screen. onCreate binds InviteFriendsViewModel, runs its setup and
 * requests the invite list. onClick then sends five controls to sharing, the invitation-code
 * popup, the rules popup, copying the code, or closing.
 */
package com.tool.jizhang.mine.ui

import android.os.Bundle
import android.view.View

import com.tool.jizhang.R
import com.tool.jizhang.base.BaseActivity
import com.tool.jizhang.databinding.MineActivityInviteFriendsBinding
import com.tool.jizhang.mine.mvvm.view_model.InviteFriendsViewModel
import com.tool.jizhang.utils.SharedPreferencesTool
import com.tool.jizhang.utils.ToastUtil
import com.tool.jizhang.utils.copyContent
import com.tool.jizhang.utils.wxShare

class InviteFriendsActivity : BaseActivity<MineActivityInviteFriendsBinding, InviteFriendsViewModel>(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDataBindingViewModel(InviteFriendsViewModel::class.java, R.layout.mine_activity_invite_friends)
        mViewModel.initView()
        mViewModel.inviteList()
        mDataBinding.run {
            ivBack.setOnClickListener(this@InviteFriendsActivity)
            ivInvitation.setOnClickListener(this@InviteFriendsActivity)
            tvFillCode.setOnClickListener(this@InviteFriendsActivity)
            tvInviteRules.setOnClickListener(this@InviteFriendsActivity)
            tvCopy.setOnClickListener(this@InviteFriendsActivity)
        }
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.ivBack -> finish()
            // wxShare gets a fixed title, a download link and a line made from the stored
            // USER_NICKNAME followed by the invite text.
            R.id.ivInvitation ->{
                //shareToWx
                wxShare("邀请好友", "https://a.app.qq.com/o/simple.jsp?pkgname=com.tool.jizhang&channel=0002160650432d595942&fromcase=60001",
                    SharedPreferencesTool.getSharedPreferencesString("USER_NICKNAME")+"邀请您一起记账")
            }
            R.id.tvFillCode ->{
                //invite
                mViewModel.showInvitationPopupWindow()
            }
            R.id.tvCopy ->{
                // The success toast is shown before copyContent runs, so it does not depend on how
                // the copy turns out.
                ToastUtil.showShort("复制成功")
                // Copies the text currently shown in tvCode2, not a value kept by the view model.
                copyContent(this, mDataBinding.tvCode2.text.toString())
            }
            R.id.tvInviteRules ->{
                mViewModel.showCommonPopupWindow()
            }
        }
    }

}
