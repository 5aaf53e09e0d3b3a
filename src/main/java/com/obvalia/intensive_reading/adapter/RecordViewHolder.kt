/*
 * Holds the views of one record row so a RecyclerView adapter can bind data into them; the caller
 * finds every child view and passes it in.
 */
package com.obvalia.intensive_reading.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.obvalia.talk.baseui.widgets.CornerImageView

/**
 * The container is private, so binding code outside can reach only the avatar, image and text
 * views.
 */
class RecordViewHolder(recordView: View,
                       private val layoutItemContainer: ConstraintLayout,
                       val imgAvatar: CornerImageView,
                       val imgIntro: ImageView,
                       val textLevel: TextView,
                       val textStartTime: TextView,
                       val textDetail: TextView,
                       val textLesson: TextView
) : RecyclerView.ViewHolder(recordView) {
}
