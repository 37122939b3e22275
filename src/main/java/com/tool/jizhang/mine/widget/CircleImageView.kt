package com.tool.jizhang.mine.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

/**
 * 圆形头像
 * Draws its drawable (and background) clipped to the largest circle that fits inside the padding,
 * centred in the view. Everything else behaves as a plain ImageView, so Glide and
 * setImageResource work unchanged.
 */
class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val mClipPath = Path()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateClipPath()
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
        updateClipPath()
    }

    private fun updateClipPath() {
        val contentWidth = width - paddingLeft - paddingRight
        val contentHeight = height - paddingTop - paddingBottom
        mClipPath.reset()
        if (contentWidth <= 0 || contentHeight <= 0) return
        val radius = minOf(contentWidth, contentHeight) / 2f
        mClipPath.addCircle(
            paddingLeft + contentWidth / 2f,
            paddingTop + contentHeight / 2f,
            radius,
            Path.Direction.CW
        )
    }

    override fun draw(canvas: Canvas) {
        // Before the first layout the path is empty; nothing would show anyway.
        if (mClipPath.isEmpty) {
            super.draw(canvas)
            return
        }
        val count = canvas.save()
        canvas.clipPath(mClipPath)
        super.draw(canvas)
        canvas.restoreToCount(count)
    }
}
