/*
 * Shows teacher time slots with a single layout. bindItem only hands the item and the click
 * presenter to the binding. Per-slot styling is done by an item decorator, which looks up the
 * TeacherTimeItem by position and sets the formatted start time, background, text colour and the
 * visibility of b. A peer count above zero takes priority over the select flag.
 */
package cn.obvalia.junior.appointment.studyplan.adapter

import android.content.Context
import android.view.View
import androidx.databinding.ObservableArrayList
import cn.cydevex.ResourcesUtils
import cn.obvalia.junior.appointment.BR
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.ParentTeacherTimeItemBinding
import cn.obvalia.junior.appointment.studyplan.model.TeacherTimeItem
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter
import com.obvalia.utils.TimeUtil

class StudyTimeListAdapter(context: Context?, list: ObservableArrayList<Any>) :
        MultiTypeAdapter<Any>(context, list) {


    init {
        addItemType(0, R.layout.parent_teacher_time_item)

        // Styling runs in the decorator rather than in bindItem because it needs the position to
        // fetch the typed item.
        itemDecorator = (object : ItemDecorator {
            override fun decorate(
                    holder: BindingViewHolder<*>,
                    position: Int,
                    extra: Int
            ) {
                bindTimeItem(holder, position)
            }
        })
    }

    private fun bindTimeItem(holder: BindingViewHolder<*>, position: Int) {
        val binding = holder.binding
        if (binding is ParentTeacherTimeItemBinding) {
            val item = getItem(position) as TeacherTimeItem
            // startstamp is multiplied by 1000 before being formatted as HH:mm, so a startstamp of
            // 3600 is passed as 3600000.
            binding.c.text = TimeUtil.format(item.startstamp * 1000, "HH:mm")
            // A slot with peer above zero gets the peer background and disabled text colour, and b
            // is shown. The early return skips the select styling entirely. A peer of zero or less
            // hides b and falls through to the select check.
            if (item.peer > 0) {
                binding.a.background = ResourcesUtils.getDrawable(context, R.drawable.appointment_time_slot_bg_peer)
                binding.c.setTextColor(ResourcesUtils.getColor(context, R.color.appointment_text_disabled))
                binding.b.visibility = View.VISIBLE
                return
            } else {
                binding.b.visibility = View.GONE
            }


            if (item.select) {
                binding.a.background = ResourcesUtils.getDrawable(context, R.drawable.appointment_time_slot_bg_selected)
                binding.c.setTextColor(ResourcesUtils.getColor(context, R.color.appointment_white))
                // A selected slot gets its click listener on a cleared. The unselected branch
                // leaves whatever listener a already has.
                binding.a.setOnClickListener(null)
            } else {
                binding.a.background = ResourcesUtils.getDrawable(context, R.drawable.appointment_time_slot_bg_normal)
                binding.c.setTextColor(ResourcesUtils.getColor(context, R.color.appointment_text_primary))
            }
        }


    }

    /**
     * Both variables are set for every row. The presenter is the adapter's shared
     * itemClickPresenter.
     */
    override fun bindItem(holder: BindingViewHolder<*>, item: Any?) {
        holder.binding.setVariable(BR.time, item)
        holder.binding.setVariable(BR.presenter, itemClickPresenter)
    }


}
