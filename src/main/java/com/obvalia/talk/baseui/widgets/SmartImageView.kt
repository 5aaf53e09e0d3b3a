/*
 * Shows a single child that is either a looping Lottie animation or a corner-clipped image loaded
 * from a URL. Each loadContent call replaces the previous child, and the scale and corner setters
 * act only on the image variant that is currently shown.
 */
package com.obvalia.talk.baseui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import cn.cydevex.webimage.ImageLoaderImpl
import com.airbnb.lottie.LottieAnimationView
import com.obvalia.talk.baseui.R
import com.obvalia.talk.baseui.ext.playLottie

class SmartImageView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : FrameLayout(context, attributeSet) {

    fun loadContent(isLottie: Boolean, url: String, l: OnClickListener? = null) {
        // A fresh child view is built on every load, so scale and corner settings must be applied
        // again after each call.
        removeAllViews()
        val child: AppCompatImageView = if (isLottie) {
            LottieAnimationView(context).apply {
                id = R.id.smart_lottie_view
                // -1 makes the animation repeat without end.
                repeatCount = -1
                playLottie(this, url)
            }
        } else {
            CornerImageView(context).apply {
                id = R.id.smart_corner_image
                scaleType = ImageView.ScaleType.CENTER_CROP
                ImageLoaderImpl.getInstance().displayImage(url, this)
            }
        }
        // A null listener leaves any listener set by an earlier call in place on the container.
        if (l != null) {
            setOnClickListener(l)
        }
        addView(child)
    }

    fun setScaleType(scaleType: ImageView.ScaleType) {
        // findViewById returns null when the child is a Lottie view or nothing has been loaded, so
        // the call then does nothing.
        findViewById<CornerImageView>(R.id.smart_corner_image)?.scaleType = scaleType
    }

    fun setCornerRadii(leftTop: Int, rightTop: Int, leftBottom: Int, rightBottom: Int) {
        findViewById<CornerImageView>(R.id.smart_corner_image)?.setCornerRadius(leftTop, rightTop, leftBottom, rightBottom)
    }

    fun setCorner(corner: Int) {
        this.setCornerRadii(corner, corner, corner, corner)
    }

}
