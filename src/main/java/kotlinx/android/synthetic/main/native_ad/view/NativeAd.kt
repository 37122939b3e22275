/**
 * Hand-written replacement for the view extensions that the retired Kotlin Android Extensions
 * (synthetic) plugin generated from layout native_ad. Only the ids that AdViewModel reads through
 * them are declared; each property looks the view up on every access.
 */
package kotlinx.android.synthetic.main.native_ad.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tool.jizhang.R

val View.img_native_dislike: ImageView get() = findViewById(R.id.img_native_dislike)

val View.ivClose: ImageView get() = findViewById(R.id.ivClose)

val View.iv_native_image: ImageView get() = findViewById(R.id.iv_native_image)

val View.iv_native_icon: ImageView get() = findViewById(R.id.iv_native_icon)

val View.tvTime: TextView get() = findViewById(R.id.tvTime)

val View.iv_native_ad_logo: ImageView get() = findViewById(R.id.iv_native_ad_logo)
