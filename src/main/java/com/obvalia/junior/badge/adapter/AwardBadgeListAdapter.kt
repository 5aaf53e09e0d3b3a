/*
 * Backs a ListView of awarded badges. Each row shows an icon, a "got way" text and a count
 * description, and tapping the icon routes to the badge's target. Rows are recycled through a
 * ViewHolder stored in the view tag, so views are looked up once per inflated row.
 */
package com.obvalia.junior.badge.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.junior.badge.R
import com.obvalia.junior.badge.model.AwardJuniorBadge
import com.obvalia.talk.baseservice.route.RouterConstants

class AwardBadgeListAdapter(private val context: Context, private val list: List<AwardJuniorBadge>) : BaseAdapter() {
    override fun getCount(): Int = list.size

    override fun getItem(position: Int): Any = list[position]

    /**
     * Every row reports id 0, so row ids cannot distinguish items.
     */
    override fun getItemId(position: Int): Long = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val currentView = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_award_badge, parent, false)
        lateinit var holder: ViewHolder

        // Only a freshly inflated row builds a holder; a recycled row must already carry one in
        // its tag, or the cast throws.
        if (convertView == null) {
            holder = ViewHolder().apply {
                iconView = currentView.findViewById(R.id.award_badge_icon)
                countdescView = currentView.findViewById(R.id.award_badge_count_desc)
                gotwayView = currentView.findViewById(R.id.award_badge_gotway)
            }
            currentView.tag = holder
        } else {
            holder = currentView.tag as ViewHolder
        }

        val achievementsBadge = getItem(position) as AwardJuniorBadge
        // An empty or null icon URL skips the image load.
        if (!TextUtils.isEmpty(achievementsBadge.icon)) {
            ImageLoadUtil.getImageLoader().displayImage(achievementsBadge.icon, holder.iconView)
        }

        // The listener is replaced on every bind, so a recycled row always routes with the badge
        // it currently shows.
        holder.iconView?.setOnClickListener {
            // The context is cast to Activity only when the icon is tapped; a null router
            // navigates with an empty string.
            RouterConstants.navigate(context as Activity, achievementsBadge.router ?: "")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        holder.gotwayView?.text = achievementsBadge.gotway
        holder.countdescView?.text = achievementsBadge.countdesc

        return currentView
    }

    /**
     * Holds the looked-up row views so recycled rows skip findViewById.
     */
    class ViewHolder {
        var iconView: ImageView? = null
        var gotwayView: TextView? = null
        var countdescView: TextView? = null
    }
}
