/*
 * Adapter whose rows come from three layouts, chosen by the class of each item. Every item,
 * whatever its type, is bound to the same info and presenter variables. Each of the three layouts
 * must therefore declare both variables.
 */
package cn.obvalia.junior.appointment.vicecourse.join

import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import cn.obvalia.junior.appointment.BR
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.model.ViceCourseJoinHeadInfo
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter

class ViceCourseJoinAdapter(context: Context, list: ObservableArrayList<Any>) :
    MultiTypeAdapter<Any>(context, list) {

    companion object {
        const val TYPE_JOIN_HINT = 0
        const val TYPE_JOIN_HEAD_INFO = 1
        const val TYPE_JOIN_KNOWN_INFO = 2
    }

    init {
        // The hint row reuses the select-date layout.
        addItemType(TYPE_JOIN_HINT, R.layout.junior_appointment_view_item_select_date)
        addItemType(TYPE_JOIN_HEAD_INFO, R.layout.junior_appointment_view_header_vice_course_join)
        addItemType(TYPE_JOIN_KNOWN_INFO, R.layout.junior_appointment_view_footer_vice_course_join)
    }

    /**
     * Example: ["text", headInfo, 5] maps to types 0, 1 and 2. Any class other than String or
     * ViceCourseJoinHeadInfo falls through to the footer type.
     */
    override fun getItemType(item: Any): Int {
        return if (item is String) {
            TYPE_JOIN_HINT
        } else if (item is ViceCourseJoinHeadInfo) {
            TYPE_JOIN_HEAD_INFO
        } else {
            TYPE_JOIN_KNOWN_INFO
        }
    }

    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, item: Any?) {
        holder.binding.setVariable(BR.info, item)
        holder.binding.setVariable(BR.presenter, itemClickPresenter)
    }
}
