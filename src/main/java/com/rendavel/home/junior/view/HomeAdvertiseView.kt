/*
 * Rebuilds a vertical stack of poster images from the list on each call. Each image loads by URL
 * and opens its poster's route when tapped.
 */
package com.rendavel.home.junior.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.Poster

/**
 * A column of advertising posters; tapping one opens its route. An empty list hides the view.
 */
class HomeAdvertiseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setData(posters: ArrayList<Poster>) {
        // Old images are dropped first, so calling setData again replaces the posters rather than
        // adding to them.
        removeAllViews()
        visibility = if (posters.isEmpty()) View.GONE else View.VISIBLE
        for (poster in posters) {
            val imageView = ImageView(context)
            imageView.adjustViewBounds = true
            ImageLoadUtil.getImageLoader().displayImage(poster.imageUrl, imageView)
            imageView.setOnClickListener {
                // The context is cast with as?, so navigate receives null when the view sits in a
                // non-Activity context.
                RouterConstants.navigate(context as? Activity, poster.route)
            }
            // The image fills the width, and its height follows the picture, since
            // adjustViewBounds keeps the aspect ratio.
            addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }
}
