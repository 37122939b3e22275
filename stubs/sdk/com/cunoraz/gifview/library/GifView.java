/* Stand-in for the GifView library (com.cunoraz.gifview), which no registry serves: a view that shows the given image resource (a GIF shows as its first frame). */
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View {
    private Drawable mDrawable;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the resource as a drawable and shows it centred in the view. */
    public void setGifResource(int resId) {
        mDrawable = getResources().getDrawable(resId, getContext().getTheme());
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = mDrawable == null ? 0 : Math.max(mDrawable.getIntrinsicWidth(), 0);
        int h = mDrawable == null ? 0 : Math.max(mDrawable.getIntrinsicHeight(), 0);
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDrawable == null) {
            return;
        }
        int w = mDrawable.getIntrinsicWidth() > 0 ? mDrawable.getIntrinsicWidth() : getWidth();
        int h = mDrawable.getIntrinsicHeight() > 0 ? mDrawable.getIntrinsicHeight() : getHeight();
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        mDrawable.setBounds(left, top, left + w, top + h);
        mDrawable.draw(canvas);
    }
}
