/*
 * Binds a mixed list through a two-layout adapter: ScheduleItem entries use the time-row layout,
 * everything else uses the footer layout. Each row receives the item as info and the shared click
 * presenter.
 */
package cn.obvalia.junior.appointment.studyplan.adapter

import android.content.Context
import androidx.databinding.ObservableArrayList
import cn.obvalia.junior.appointment.BR
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.studyplan.model.ScheduleItem
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter

class BindStudyPlanTimeAdapter(context: Context, list: ObservableArrayList<Any>) :
        MultiTypeAdapter<Any>(context, list) {

    init {
        // 0: schedule time item, 1: other items
        addItemType(0, R.layout.view_item_bind_study_plan_time)
        addItemType(1, R.layout.view_item_bind_study_plan_time_footer)
    }

    /**
     * Any item that is not a ScheduleItem becomes type 1. The returned numbers must match the keys
     * registered in init.
     */
    override fun getItemType(item: Any): Int {
        return if (item is ScheduleItem) {
            0
        } else {
            1
        }
    }

    override fun bindItem(holder: BindingViewHolder<*>, item: Any?) {
        holder.binding.setVariable(BR.info, item)
        holder.binding.setVariable(BR.presenter, itemClickPresenter)
    }

}
