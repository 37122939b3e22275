/*
 * Draws a gauge as two thick, round-capped arcs: a blue upper half-circle as the track and a
 * yellow arc over it, whose sweep comes from setYellowProgress.
 */
package com.tool.jizhang.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.tool.jizhang.R
import com.tool.jizhang.utils.dp2px

class RoundProgress : View {
    private val mPaint = Paint()
    private val mPaint2 = Paint()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mPaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = dp2px(context, 14)
            color = context.resources.getColor(R.color.app_blue_f4)
            strokeCap = Paint.Cap.ROUND
        }

        mPaint2.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = dp2px(context, 14)
            color = context.resources.getColor(R.color.app_yellow_1C)
            strokeCap = Paint.Cap.ROUND
        }
    }

    private var progress = 0.0

    /**
     * The arc bounds sit 85dp in from each side and run from 20dp to 220dp vertically, so the
     * shape is an ellipse unless the view is 370dp wide.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)

        //画半圆弧
        val rectF = RectF(dp2px(context, 85), dp2px(context, 20), width - dp2px(context, 85), dp2px(context, 220))
        // A start of 0 with a sweep of -180 runs counter-clockwise from the right end through the
        // top. The yellow arc starts at the left end and sweeps clockwise, so a fraction of 0.5
        // gives 90 degrees and stops at the top.
        canvas.drawArc(rectF, 0f, -180f, false, mPaint)
        canvas.drawArc(rectF, -180f, progress.toFloat(), false, mPaint2)
    }

    // Maps the given fraction onto the 180° arc, capped at 180°
    fun setYellowProgress(progress: Double) {
        this.progress = progress * 180
        if (this.progress > 180) {
            this.progress = 180.0
        }
        postInvalidate()
    }
}
