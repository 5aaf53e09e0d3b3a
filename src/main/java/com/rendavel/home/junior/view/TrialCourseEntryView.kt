package com.rendavel.home.junior.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.rendavel.home.R
import com.obvalia.imageloader.ImageLoadUtil

/**
 * The entry to the recommended trial course: its cover and one line of text (trial_card_text)
 * that the page fills in.
 */
class TrialCourseEntryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val coverView = ImageView(context)

    init {
        orientation = HORIZONTAL
        addView(coverView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(TextView(context).apply { id = R.id.trial_card_text })
    }

    fun setAvatar(url: String?) {
        ImageLoadUtil.getImageLoader().displayImage(url, coverView)
    }
}
