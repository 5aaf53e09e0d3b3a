/*
 * Shows unit titles with a marker on the unit whose isSelected flag is set. setUnits() swaps in a
 * shallow copy and redraws. A tap moves the flag to the tapped unit, redraws every row, and posts
 * the bound position on the default EventBus.
 */
package com.obvalia.intensive_reading.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvalia.intensive_reading.R
import com.obvalia.intensive_reading.model.InteractivePictureBookRecordUnitModel
import com.obvalia.utils.Event
import de.greenrobot.event.EventBus

/**
 * The unit tabs of the records tab, the selected one marked. Tapping a unit selects it and posts
 * EventType.kUnit with its position as data.
 */
class InteractivePictureBookUnitAdapter(
    private val activity: Activity,
    private var units: ArrayList<InteractivePictureBookRecordUnitModel>
) : RecyclerView.Adapter<UnitViewHolder>() {

    enum class EventType {
        kUnit
    }

    fun setUnits(units: ArrayList<InteractivePictureBookRecordUnitModel>) {
        this.units = ArrayList(units)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnitViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.intensive_reading_item_unit, parent, false)
        return UnitViewHolder(view, view.findViewById(R.id.intensive_reading_unit_title), view.findViewById(R.id.intensive_reading_unit_selected))
    }

    override fun onBindViewHolder(holder: UnitViewHolder, position: Int) {
        val unit = units[position]
        holder.unit.text = unit.title
        // INVISIBLE, not GONE, so the row keeps its size whether or not it is marked.
        holder.unitSelected.visibility = if (unit.isSelected) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            // Clearing every flag first leaves exactly one unit selected after a tap; the flags
            // live on the shared model objects, so the caller's references to those objects see
            // the change too.
            units.forEach { it.isSelected = false }
            unit.isSelected = true
            notifyDataSetChanged()
            EventBus.getDefault().post(Event(EventType.kUnit).apply { data = position })
        }
    }

    override fun getItemCount(): Int = units.size
}
