/*
 * RecyclerView version of the badge list. It shows each AwardJuniorBadge's icon, "got way" text
 * and count description, and routes to the badge's target when the icon is tapped. The view holder
 * looks its views up and binds them on every onBindViewHolder call. Click handling goes through a
 * method annotated for auto-tracking.
 */
package com.obvalia.junior.badge.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.junior.badge.R
import com.obvalia.junior.badge.model.AwardJuniorBadge
import com.obvalia.talk.baseservice.route.RouterConstants

/**
 * The list is read on every count and bind call, so replacing it changes what later binds show.
 */
class AwardBadgeListRecyclerAdapter(var list: List<AwardJuniorBadge>) : RecyclerView.Adapter<AwardBadgeListRecyclerAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentBadge: AwardJuniorBadge = list[position]
        holder.bindBadge(currentBadge)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_award_badge_recycler, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Routing uses the item view's context, which must be an Activity or the cast throws; a
         * null router becomes an empty string.
         */
        @SensorsDataInstrumented
        private fun onItemClick(holder: ViewHolder, awardJuniorBadge: AwardJuniorBadge, view: View) {
            RouterConstants.navigate(holder.itemView.context as Activity, awardJuniorBadge.router?:"")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        /**
         * Views are found on each bind rather than cached, and the click listener is reset so it
         * captures the badge now bound.
         */
        fun bindBadge(awardJuniorBadge: AwardJuniorBadge) {
            val iconView: ImageView = itemView.findViewById(R.id.award_badge_icon)
            iconView.setOnClickListener { view -> onItemClick(this, awardJuniorBadge, view) }
            val gotwayView: TextView = itemView.findViewById(R.id.award_badge_gotway)
            val countdescView: TextView = itemView.findViewById(R.id.award_badge_count_desc)

            // An empty or null icon URL skips loading.
            if (!TextUtils.isEmpty(awardJuniorBadge.icon)) {
                ImageLoadUtil.getImageLoader().displayImage(awardJuniorBadge.icon, iconView)
            }

            gotwayView.text = awardJuniorBadge.gotway
            countdescView.text = awardJuniorBadge.countdesc
        }
    }
}
