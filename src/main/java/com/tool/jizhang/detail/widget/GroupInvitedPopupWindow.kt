/*
 * Shows a full-window invitation popup built from an InvitePopUpResponse.InvitePopUpDTO, with the
 * inviter's nickname and avatar and a message that names the group. The constructor copies the
 * inviter's group_admin and the group's group_id into fields. The confirm button later passes both
 * values to IGroupInvitedPopupWindow.joinGroup, while cancel only dismisses. showAsDropDown dims
 * the host Activity, and dismiss restores full opacity.
 */
package com.tool.jizhang.detail.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.bumptech.glide.Glide
import com.tool.jizhang.MyApp
import com.tool.jizhang.R
import com.tool.jizhang.detail.api.bean.InvitePopUpResponse

class GroupInvitedPopupWindow(context: Context, data: InvitePopUpResponse.InvitePopUpDTO)
    : PopupWindow(), View.OnClickListener {

    private var mContext:Context? = null

    /**
     * Stays 0 when data.user is null, just as mGroupId stays 0 when data.group is null; joinGroup
     * then receives those zeros.
     */
    private var mGroupAdmin :Int = 0
    private var mGroupId :Int = 0

    // Dims or restores the host activity's window behind the popup
    private fun backgroundAlpha(bgAlpha: Float) {
        val lp: WindowManager.LayoutParams = (mContext as Activity).window.attributes
        lp.alpha = bgAlpha
        (mContext as Activity).window.attributes = lp
    }

    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)
        backgroundAlpha(0.5f)
    }

    override fun dismiss() {
        super.dismiss()
        backgroundAlpha(1f)
    }

    var iGroupInvitedPopupWindow: IGroupInvitedPopupWindow? = null

    init {
        mContext = context
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val inflate = inflater.inflate(R.layout.detail_popupwindow_invitation, null)
        this.contentView = inflate
        val tvIdentifyCancel = inflate!!.findViewById<TextView>(R.id.tvIdentifyCancel)
        val tvSureJoin = inflate.findViewById<TextView>(R.id.tvSureJoin)
        val tvContent = inflate.findViewById<TextView>(R.id.tvDialogHint)
        val tvName = inflate.findViewById<TextView>(R.id.tvDialogName)
        val ivUserFace = inflate.findViewById<ImageView>(R.id.ivUserFace)
        tvIdentifyCancel.setOnClickListener(this)
        tvSureJoin.setOnClickListener(this)

        data.user?.let {
            mGroupAdmin = it.group_admin
            tvName.text = it.nickname
            // Glide is bound to the application object, not the activity; sMyApplication must be
            // non-null here or the constructor throws.
            Glide.with(MyApp.sMyApplication!!)
                .load(it.cover)
                .into(ivUserFace)
        }
        data.group?.let {
            mGroupId = it.group_id
            // The message invites the user to join the named group and keep accounts together with
            // the inviter.
            tvContent.text = ("邀请你加入《" + it.name + "》群组，快和TA一起记账吧!")
        }

        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Focusable and full-window, so the popup takes touch and key input while it is open.
        this.isFocusable = true
        this.isOutsideTouchable = true
        this.update()
        val dw = BitmapDrawable()
        this.setBackgroundDrawable(dw)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvIdentifyCancel -> {
                dismiss()
            }

            R.id.tvSureJoin -> {
                // The listener is called before dismiss, so it runs while the popup is still
                // showing and the host is still dimmed.
                iGroupInvitedPopupWindow?.joinGroup(mGroupAdmin, mGroupId)
                dismiss()
            }
        }
    }

    interface IGroupInvitedPopupWindow {
        fun joinGroup(groupAdmin:Int, groupId:Int)
    }

}
