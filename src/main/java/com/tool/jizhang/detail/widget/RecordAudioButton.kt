/*
 * Turns a press-and-hold gesture into recording callbacks, using three fields. isPressing marks an
 * active press, isWillCancel marks that the finger is in the cancel zone, and mHoldRunnable is the
 * delayed hold signal. onTouchEvent sets these fields. finishPress is the single exit path,
 * reached from a release, a cancelled touch or detaching from the window. Separately, an optional
 * icon from android:src is scaled to fit the padded content area and follows the button's pressed
 * state.
 */
package com.tool.jizhang.detail.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatTextView

/**
 * 按住说话按钮
 * Press: onStartRecord. Still held after HOLD_MS: onContinueRecord (the hold has become a
 * recording). Finger slid up above the button by more than CANCEL_DISTANCE_DP: onWillCancelRecord;
 * slid back: onContinueRecord again. Release (or the touch taken away): onStopRecord.
 * Shows its text like a button; an android:src icon, if given, is drawn centred over it.
 */
class RecordAudioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    interface OnVoiceButtonCallBack {
        /** 按下 */
        fun onStartRecord()

        /** 松开 */
        fun onStopRecord()

        /** 手指上滑到取消区域 */
        fun onWillCancelRecord()

        /** 按住不放，或从取消区域滑回 */
        fun onContinueRecord()
    }

    private var mCallBack: OnVoiceButtonCallBack? = null
    private var isPressing = false
    private var isWillCancel = false
    /**
     * Converts the dp distance to pixels. At density 3 this is 50 × 3 = 150 px above the button's
     * top edge.
     */
    private val mCancelDistance = CANCEL_DISTANCE_DP * resources.displayMetrics.density

    /**
     * Runs only if the finger is still down and outside the cancel zone, so a tap released within
     * HOLD_MS never reaches onContinueRecord.
     */
    private val mHoldRunnable = Runnable {
        if (isPressing && !isWillCancel) {
            mCallBack?.onContinueRecord()
        }
    }

    private val mIcon: Drawable?

    init {
        isClickable = true
        gravity = Gravity.CENTER
        // Reads only android:src, at index 0. Passing defStyleAttr lets a theme style supply it.
        // The array is recycled because TypedArrays are pooled.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.src), defStyleAttr, 0)
        mIcon = a.getDrawable(0)
        a.recycle()
        // Setting this view as the callback lets animated or level-changing icons request redraws;
        // verifyDrawable must accept mIcon for that to work.
        mIcon?.callback = this
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val icon = mIcon ?: return
        val contentWidth = width - paddingLeft - paddingRight
        val contentHeight = height - paddingTop - paddingBottom
        // A zero or negative content area, for example before layout or with padding larger than
        // the view, draws no icon.
        if (contentWidth <= 0 || contentHeight <= 0) return
        // Intrinsic size, shrunk to fit the content area if it is larger.
        var w = if (icon.intrinsicWidth > 0) icon.intrinsicWidth else contentWidth
        // An intrinsic size of -1, as with a ColorDrawable, falls back to the content size, so
        // such an icon fills the area.
        var h = if (icon.intrinsicHeight > 0) icon.intrinsicHeight else contentHeight
        // The scale never exceeds 1, so icons are shrunk but never enlarged. For example, content
        // 200×100 with a 300×60 icon gives min(1, 0.667, 1.667) = 0.667, so the icon is drawn at
        // 200×40 with top offset (100 − 40) / 2 = 30.
        val scale = minOf(1f, contentWidth.toFloat() / w, contentHeight.toFloat() / h)
        w = (w * scale).toInt()
        h = (h * scale).toInt()
        val left = paddingLeft + (contentWidth - w) / 2
        val top = paddingTop + (contentHeight - h) / 2
        icon.setBounds(left, top, left + w, top + h)
        icon.draw(canvas)
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        return who === mIcon || super.verifyDrawable(who)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // A selector icon follows the pressed state set in onTouchEvent. setState returns true
        // only when the appearance changed, so the view is redrawn only then.
        mIcon?.let { if (it.isStateful && it.setState(drawableState)) invalidate() }
    }

    fun setOnVoiceButtonCallBack(callBack: OnVoiceButtonCallBack) {
        mCallBack = callBack
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While disabled, the base TextView handles touches, so no recording callback fires.
        if (!isEnabled) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isPressing = true
                isWillCancel = false
                // Setting pressed refreshes drawableState, which is what switches the icon's
                // pressed look.
                isPressed = true
                // Keeps a scrolling parent from taking the touch while recording.
                parent?.requestDisallowInterceptTouchEvent(true)
                mCallBack?.onStartRecord()
                // The hold check is queued after onStartRecord, so callers always see
                // onStartRecord before any onContinueRecord.
                postDelayed(mHoldRunnable, HOLD_MS)
            }
            MotionEvent.ACTION_MOVE -> {
                // A move with no active press, for example after detaching ended it, is consumed
                // and ignored.
                if (!isPressing) return true
                // y is measured from the view's top, so only a finger above the top edge by more
                // than mCancelDistance counts. Sliding off the sides or below does not cancel.
                val willCancel = event.y < -mCancelDistance
                // Callbacks fire only when the finger crosses the boundary, not on every move
                // event.
                if (willCancel != isWillCancel) {
                    isWillCancel = willCancel
                    if (willCancel) mCallBack?.onWillCancelRecord() else mCallBack?.onContinueRecord()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // This guard keeps onStopRecord to one call per press, even if an UP follows a
                // press already ended on detach.
                if (!isPressing) return true
                finishPress()
                // Only a real release counts as a click, which also fires for a release inside the
                // cancel zone. ACTION_CANCEL does not click.
                if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
            }
        }
        return true
    }

    private fun finishPress() {
        isPressing = false
        isWillCancel = false
        isPressed = false
        // Removing the pending hold check stops a quick tap from reporting onContinueRecord after
        // onStopRecord.
        removeCallbacks(mHoldRunnable)
        // Gives touch interception back to the parent, undoing the request made on ACTION_DOWN.
        parent?.requestDisallowInterceptTouchEvent(false)
        // The callback runs last, after every flag is reset, so a new press started from the
        // callback begins from a clean state.
        mCallBack?.onStopRecord()
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    override fun onDetachedFromWindow() {
        // A window going away mid-press still ends the recording.
        if (isPressing) finishPress()
        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * The hold delay and cancel distance are fixed here and cannot be set through XML.
         */
        private const val HOLD_MS = 150L
        private const val CANCEL_DISTANCE_DP = 50
    }
}
