/*
 * Keeps references to views that the creator of the holder finds beforehand and passes in, so
 * binding a row needs no view lookups. The first parameter becomes the row's itemView for
 * RecyclerView. The rest are stored privately and exposed only through the same-named accessor
 * functions, which return the stored view each time. Nothing here sets text, visibility or
 * listeners; all of that is left to whoever binds the holder.
 */
package com.obvalia.intensive_reading.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvalia.talk.baseui.widgets.AnimationView

/**
 * Caches the views of a booked-lesson card and of the placeholder card that leads to the
 * schedule list, so the adapter binds them directly.
 */
class AppointmentViewHolder(
    appointmentView: View,
    private val appointmentLayout: View,
    private val avatar: ImageView,
    private val unitTitleText: TextView,
    private val levelTitleText: TextView,
    private val startTimeText: TextView,
    private val statusText: TextView,
    private val enterButton: TextView,
    private val moreButton: View,
    private val introButton: View,
    private val emptyBackground: View,
    private val emptyTitle: TextView,
    private val emptyIcon: ImageView,
    private val emptyCountsLayout: View,
    private val pendingCountText: TextView,
    private val doneCountText: TextView,
    private val animationView: AnimationView,
    private val scheduleButton: View
) : RecyclerView.ViewHolder(appointmentView) {
    /**
     * The views are fixed at construction, so a row reused for another position keeps the same
     * view objects, and the binder must reset every property it changed for an earlier position.
     */
    fun appointmentLayout() = appointmentLayout
    fun avatar() = avatar
    fun unitTitleText() = unitTitleText
    fun levelTitleText() = levelTitleText
    fun startTimeText() = startTimeText
    fun statusText() = statusText
    fun enterButton() = enterButton
    fun moreButton() = moreButton
    fun introButton() = introButton
    fun emptyBackground() = emptyBackground
    fun emptyTitle() = emptyTitle
    fun emptyIcon() = emptyIcon
    fun emptyCountsLayout() = emptyCountsLayout
    fun pendingCountText() = pendingCountText
    fun doneCountText() = doneCountText
    fun animationView() = animationView
    fun scheduleButton() = scheduleButton
}
