/*
 * Presents either of two generated trial-card bindings through one set of view references, so
 * callers can fill a card without knowing which layout was inflated. The global binding has no
 * card flow or frame container, so those two fields are null when built from it.
 */
package com.rendavel.home.junior.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.rendavel.home.databinding.HomepageViewTrialCardBinding
import com.rendavel.home.databinding.HomepageViewTrialCardGlobalBinding
import com.obvalia.talk.baseui.widgets.CornerImageView

internal class HomepageViewTrialCard {

    /**
     * Null when built from HomepageViewTrialCardGlobalBinding; callers must check before use.
     */
    val cardFlow: CardFlowView?
    val cardContainer: View
    /**
     * Null for the global layout, as with cardFlow.
     */
    val frameContainer: FrameLayout?
    val imgBackground: CornerImageView
    val courseName: TextView
    val title: TextView
    val action: TextView

    /**
     * Maps the global layout's views; the container, background, course name, title and action
     * views come from both layouts.
     */
    constructor(binding: HomepageViewTrialCardGlobalBinding) {
        this.cardFlow = null
        this.cardContainer = binding.rlCardContainer
        this.frameContainer = null
        this.imgBackground = binding.imgBackground
        this.courseName = binding.tvCourseName
        this.title = binding.tvTitle
        this.action = binding.tvAction
    }

    constructor(binding: HomepageViewTrialCardBinding) {
        this.cardFlow = binding.cardFlow
        this.cardContainer = binding.rlCardContainer
        this.frameContainer = binding.flContainer
        this.imgBackground = binding.imgBackground
        this.courseName = binding.tvCourseName
        this.title = binding.tvTitle
        this.action = binding.tvAction
    }
}
