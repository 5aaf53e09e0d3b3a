/*
 * Shows one row per level model with its title. setLevels() swaps in a copy of the new list and
 * redraws all rows. Each bound row posts its level's levelidx on the default EventBus when tapped,
 * and subscribers decide what happens next.
 */
package com.obvalia.intensive_reading.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvalia.intensive_reading.R
import com.obvalia.intensive_reading.model.InteractivePictureBookLevelModel
import com.obvalia.utils.Event
import de.greenrobot.event.EventBus

/**
 * The level picker of the records tab. Tapping a level posts EventType.kLevel with the level's
 * index as data.
 */
class InteractivePictureBookLevelAdapter(
    private val activity: Activity,
    private var levels: ArrayList<InteractivePictureBookLevelModel>
) : RecyclerView.Adapter<InteractivePictureBookLevelAdapter.LevelViewHolder>() {

    enum class EventType {
        kLevel
    }

    class LevelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.intensive_reading_level_title)
    }

    /**
     * The copy is shallow: later adds or removes on the caller's list do not reach the adapter,
     * but the model objects are shared.
     */
    fun setLevels(levels: ArrayList<InteractivePictureBookLevelModel>) {
        this.levels = ArrayList(levels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelViewHolder =
        LevelViewHolder(LayoutInflater.from(activity).inflate(R.layout.intensive_reading_item_level, parent, false))

    override fun onBindViewHolder(holder: LevelViewHolder, position: Int) {
        val level = levels[position]
        holder.title.text = level.title
        // Set again on every bind, so a recycled row reports the level it shows now, not one bound
        // earlier.
        holder.itemView.setOnClickListener {
            EventBus.getDefault().post(Event(EventType.kLevel).apply { data = level.levelidx })
        }
    }

    override fun getItemCount(): Int = levels.size
}
