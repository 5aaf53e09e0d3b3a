/*
 * Collects the trial card's views from either of two generated bindings into one set of fields, so
 * the code that fills the card works the same way whichever layout was inflated. Both constructors
 * assign the same seven views, and only recyclerView differs between them, so callers must handle
 * it being absent.
 */
package com.rendavel.junior.view

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rendavel.junior.home.databinding.HomepageViewTrialCardBinding
import com.rendavel.junior.home.databinding.HomepageViewTrialCardGlobalBinding
import com.obvalia.talk.baseui.widgets.CornerImageView

internal class HomepageViewTrialCard {
    val imgBackground: CornerImageView
    val cardContainer: View
    val courseName: TextView
    val title: TextView
    val enterClassRoom: FrameLayout
    val action: TextView
    val feedbackContainer: RelativeLayout
    /**
     * This is always null when the card is built from the global binding, so every use needs a
     * null check.
     */
    val recyclerView: RecyclerView?

    constructor(binding: HomepageViewTrialCardBinding) {
        imgBackground = binding.imgBackground
        cardContainer = binding.rlCardContainer
        courseName = binding.tvCourseName
        title = binding.tvTitle
        enterClassRoom = binding.imgEnterClassRoom
        action = binding.tvAction
        this.feedbackContainer = binding.flTrialFeedBackContainer
        this.recyclerView = binding.recyclerView
    }

    // The global layout has no list
    constructor(binding: HomepageViewTrialCardGlobalBinding) {
        imgBackground = binding.imgBackground
        cardContainer = binding.rlCardContainer
        courseName = binding.tvCourseName
        title = binding.tvTitle
        enterClassRoom = binding.imgEnterClassRoom
        action = binding.tvAction
        this.feedbackContainer = binding.flTrialFeedBackContainer
        this.recyclerView = null
    }
}
