/*
 * Implements PictureSelector's ImageEngine so the picker's grid, album covers and preview all load
 * through Glide. Plain and grid loads give Glide the ImageView directly, while preview and cover
 * loads decode a Bitmap and place it themselves through a custom target. In preview, the optional
 * callback hears when loading starts and when it ends, failure included. A bitmap that MediaUtils
 * judges long goes to the zoomable long view and the normal ImageView is hidden, or the other way
 * round.
 */
package com.tool.jizhang.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.ImageViewTarget
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.tools.MediaUtils
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.ImageViewState
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import com.tool.jizhang.R

/**
 * PictureSelector图片加载引擎, backed by Glide. One shared instance from createGlideEngine().
 */
class GlideEngine private constructor() : ImageEngine {

    /**
     * 加载图片
     */
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        // Without override, Glide sizes the request from the ImageView's layout.
        Glide.with(context)
            .load(url)
            .into(imageView)
    }

    /**
     * 加载预览图片; long images go to the zoomable longImageView, others to imageView
     */
    override fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        longImageView: SubsamplingScaleImageView?,
        callback: OnImageCompleteCallback?
    ) {
        // asBitmap gives setResource a Bitmap whose width and height decide the long-image check.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(object : ImageViewTarget<Bitmap>(imageView) {
                override fun onLoadStarted(placeholder: Drawable?) {
                    super.onLoadStarted(placeholder)
                    callback?.onShowLoading()
                }

                // Failure hides the loader too, so it does not stay after an error.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    callback?.onHideLoading()
                }

                // No super call: this method alone decides which view shows the bitmap.
                override fun setResource(resource: Bitmap?) {
                    callback?.onHideLoading()
                    if (resource == null) {
                        return
                    }
                    val isLongImg = longImageView != null &&
                            MediaUtils.isLongImg(resource.width, resource.height)
                    // The second null test lets Kotlin treat longImageView as non-null inside this
                    // branch.
                    if (isLongImg && longImageView != null) {
                        longImageView.visibility = View.VISIBLE
                        imageView.visibility = View.GONE
                        longImageView.setQuickScaleEnabled(true)
                        longImageView.setZoomEnabled(true)
                        longImageView.setDoubleTapZoomDuration(100)
                        // The image cannot be zoomed out past filling the view.
                        longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
                        // cachedBitmap reuses the bitmap Glide already decoded instead of loading
                        // the url again.
                        longImageView.setImage(
                            ImageSource.cachedBitmap(resource),
                            ImageViewState(0f, PointF(0f, 0f), SubsamplingScaleImageView.ORIENTATION_0)
                        )
                    } else {
                        // Both visibilities are reset, so a view pair left in long mode by an
                        // earlier image switches back.
                        longImageView?.visibility = View.GONE
                        imageView.visibility = View.VISIBLE
                        imageView.setImageBitmap(resource)
                    }
                }
            })
    }

    /**
     * 加载相册目录封面, with rounded corners
     */
    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // override 180x180 times sizeMultiplier 0.5 gives a 90x90 center-cropped bitmap.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .override(180, 180)
            .centerCrop()
            .sizeMultiplier(0.5f)
            .placeholder(R.drawable.picture_image_placeholder)
            .into(object : BitmapImageViewTarget(imageView) {
                override fun setResource(resource: Bitmap?) {
                    if (resource == null) {
                        return
                    }
                    val circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.resources, resource)
                    // The radius is 8 pixels; no density scaling is applied.
                    circularBitmapDrawable.cornerRadius = 8f
                    imageView.setImageDrawable(circularBitmapDrawable)
                }
            })
    }

    /**
     * 加载图片列表图片
     */
    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        // A fixed 200x200 center crop, whatever size the ImageView is.
        Glide.with(context)
            .load(url)
            .override(200, 200)
            .centerCrop()
            .placeholder(R.drawable.picture_image_placeholder)
            .into(imageView)
    }

    companion object {
        /**
         * by lazy builds the engine on first use, and its synchronized default gives all threads
         * that one instance.
         */
        private val instance: GlideEngine by lazy { GlideEngine() }

        fun createGlideEngine(): GlideEngine = instance
    }
}
