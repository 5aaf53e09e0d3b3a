/*
 * Binds one poster to a fixed image-over-text pair. setPoster can be called again on the same
 * views, and each call replaces the image, the text and the click handler.
 */
package com.rendavel.home.junior.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obvalia.imageloader.ImageLoadUtil

/**
 * A single home page poster: its image and, when asked for, its description below it. The whole
 * view is the click target.
 */
class HomePosterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val imageView = ImageView(context)
    private val descriptionView = TextView(context)

    init {
        orientation = VERTICAL
        imageView.adjustViewBounds = true
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(descriptionView)
    }

    fun setPoster(imageUrl: String?, description: String?, onClick: (View) -> Unit, showDescription: Boolean) {
        ImageLoadUtil.getImageLoader().displayImage(imageUrl, imageView)
        descriptionView.text = description
        // The description shows only when it is asked for and is non-empty. A null or empty text
        // stays hidden even when showDescription is true.
        descriptionView.visibility =
            if (showDescription && !TextUtils.isEmpty(description)) View.VISIBLE else View.GONE
        // The listener sits on the whole layout, replacing any earlier one, and passes the tapped
        // view on to onClick.
        setOnClickListener { onClick(it) }
    }
}
