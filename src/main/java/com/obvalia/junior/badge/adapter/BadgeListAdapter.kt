/*
 * Feeds a RecyclerView with one row per JuniorBadge, read from a list held by reference. Both
 * getItemCount and onBindViewHolder read whatever list is current, and setData swaps that list
 * without redrawing any rows itself. Each bound row fills its views from one badge, and its button
 * forwards that badge's router to the listener registered through setOnClickListener.
 */
package com.obvalia.junior.badge.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.junior.badge.R
import com.obvalia.junior.badge.model.JuniorBadge
import com.obvalia.junior.badge.viewmodel.JuniorBadgeViewModel

/**
 * Rows of the badges still to earn: icon, name, description and progress. A badge that is not
 * finished and has a router shows a button that hands the router to the click listener.
 */
class BadgeListAdapter(
    private val viewModel: JuniorBadgeViewModel,
    private var badges: List<JuniorBadge>
) : RecyclerView.Adapter<BadgeListAdapter.ViewHolder>() {

    interface OnClickListener {
        fun onRouteClick(route: String)
    }

    /**
     * Stays null until setOnClickListener is called, and the ?. call in onBindViewHolder makes
     * taps before then do nothing.
     */
    private var listener: OnClickListener? = null

    fun setData(list: List<JuniorBadge>) {
        badges = list
    }

    fun setOnClickListener(listener: OnClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing parent supplies the layout params, and attach is false because RecyclerView adds
        // the row view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.junior_badge_item_badge, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = badges.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // For example, a badge with steps 3 and totalsteps 5 shows "3/5", and an empty or null
        // icon skips the image request.
        val badge = badges[position]
        if (!TextUtils.isEmpty(badge.icon)) {
            ImageLoadUtil.getImageLoader().displayImage(badge.icon, holder.icon)
        }
        holder.name.text = badge.name
        holder.desc.text = badge.desc
        holder.progress.text = "${badge.steps}/${badge.totalsteps}"
        // The router is kept in a local so the lambda reads the value checked here, and the
        // isEmpty test rules out null before the !! runs.
        val route = badge.router
        if (!badge.finish && !TextUtils.isEmpty(route)) {
            holder.action.visibility = View.VISIBLE
            holder.action.setOnClickListener { listener?.onRouteClick(route!!) }
        } else {
            // Holders are reused, so this branch hides the button and drops any click handler left
            // over from an earlier row.
            holder.action.visibility = View.GONE
            holder.action.setOnClickListener(null)
        }
    }

    /**
     * Looks up the five views once per holder. A missing id fails here, because the Kotlin fields
     * are non-null.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.badge_icon)
        val name: TextView = itemView.findViewById(R.id.badge_name)
        val desc: TextView = itemView.findViewById(R.id.badge_desc)
        val progress: TextView = itemView.findViewById(R.id.badge_progress)
        val action: TextView = itemView.findViewById(R.id.badge_action)
    }
}
