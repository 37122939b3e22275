/*
 * Shows a full-screen consent popup whose text links to the user agreement and privacy policy
 * pages, with two buttons that either accept or leave. The constructor builds the layout and the
 * link spans once. show() must then be called to set both URLs before the links open anything, and
 * it dims the host Activity window to half alpha. Accepting runs the supplied callback and
 * declining finishes the host Activity. Both paths go through dismiss(), which restores full
 * window alpha.
 */
package com.tool.jizhang.mine.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.tool.jizhang.R
import com.tool.jizhang.mine.ui.WebViewActivity

/**
 * The context must be an Activity, since cancelling and dimming cast it to one; method runs only
 * when the user taps the confirm button.
 */
class ProtocolPopupWindow(context: Context, method: () -> Unit) : PopupWindow() {

    private var title: String? = null

    private var mContext: Context? = context

    private lateinit var tvDialogCancel: TextView
    private lateinit var tvDialogSure: TextView
    private lateinit var tvDialogContent2: TextView

    private lateinit var mUserAgreementClick: TextAgreementClick

    private lateinit var mTextPrivacyClick: TextPrivacyClick

    /**
     * Link span for the user-agreement text: it is drawn in the app blue with no underline, and a
     * tap opens WebViewActivity with the page title and URL as extras.
     */
    private class TextAgreementClick(var context: Context) : ClickableSpan() {

        var userAgreementUrl: String = ""

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            /*设置文字颜色*/
            ds.color = ContextCompat.getColor(context, R.color.app_blue_4ff)
            /*去掉下划线*/
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            val intent = Intent(context, WebViewActivity::class.java)
            // Until show() sets a URL the field is empty, so a tap before then does nothing.
            if (userAgreementUrl.isEmpty()) return
            intent.putExtra("AGREEMENT", "用户协议")
            intent.putExtra("AGREEMENT_URL", userAgreementUrl)
            context.startActivity(intent)
        }
    }

    /**
     * Works like the agreement span but passes the privacy-policy title and textPrivacyUrl.
     */
    private class TextPrivacyClick(var context: Context) : ClickableSpan() {

        var textPrivacyUrl: String = ""

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            /*设置文字颜色*/
            ds.color = ContextCompat.getColor(context, R.color.app_blue_4ff)
            /*去掉下划线*/
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            val intent = Intent(context, WebViewActivity::class.java)
            if (textPrivacyUrl.isEmpty()) return
            intent.putExtra("AGREEMENT", "隐私政策")
            intent.putExtra("AGREEMENT_URL", textPrivacyUrl)
            context.startActivity(intent)
        }
    }

    init {
        this.title = title
        val mLayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        //加载布局文件
        val view = mLayoutInflater.inflate(R.layout.mine_popupwindow_start_page, null)
        //加载布局
        contentView = view
        //控件初始化
        tvDialogCancel = view.findViewById(R.id.tvDialogCancel)
            tvDialogSure = view.findViewById(R.id.tvDialogSure)
        tvDialogContent2 = view.findViewById(R.id.tvDialogContent2)

        //实例化一个SpannableString对象
        val ss = SpannableStringBuilder("你可阅读《用户协议》和《隐私政策》了解详细信息。如果同意，请点击“同意”开始接受我们的服务。")

        // In the fixed text, offsets 4 to 10 cover 《用户协议》 with its brackets and offsets 11 to 17
        // cover 《隐私政策》, so editing the sentence means recomputing both ranges.
        mUserAgreementClick = TextAgreementClick(context)

        //为SpannableString对象设置点击事件
        ss.setSpan(mUserAgreementClick, 4, 10, SPAN_EXCLUSIVE_EXCLUSIVE)

        mTextPrivacyClick = TextPrivacyClick(context)

        ss.setSpan(mTextPrivacyClick, 11, 17, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tvDialogContent2.movementMethod = LinkMovementMethod.getInstance()
        //设置SpannableString对象给TextView对象
        tvDialogContent2.text = ss
        // Declining closes the host Activity as well as the popup.
        tvDialogCancel.setOnClickListener {
            (mContext as Activity).finish()
            dismiss()
        }
            tvDialogSure.setOnClickListener { method();dismiss() }

        width = ViewGroup.LayoutParams.MATCH_PARENT

        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = false
		//设置背景
		setBackgroundDrawable(BitmapDrawable())
    }

    /**
     * 设置屏幕透明度
     */
    private fun backgroundAlpha(bgAlpha: Float) {
        // Dims or restores the whole host window by writing alpha into its layout attributes: 0.5
        // while shown and 1 after dismiss.
        val window = (mContext as Activity).window
        val lp: WindowManager.LayoutParams = (mContext as Activity).window.attributes
        lp.alpha = bgAlpha  //0.0-1.0
        window.attributes = lp
    }

    /**
     * The URLs are set before showing so the spans open the right pages; anchor only positions the
     * drop-down, since the popup size is full-screen.
     */
    fun show(textAgreementUrl: String, textPrivacy: String, anchor: View?) {
        mUserAgreementClick.userAgreementUrl = textAgreementUrl
        mTextPrivacyClick.textPrivacyUrl = textPrivacy
        showAsDropDown(anchor)
    }

    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)
        backgroundAlpha(0.5f)
    }

    override fun dismiss() {
        super.dismiss()
        backgroundAlpha(1f)
    }

}
