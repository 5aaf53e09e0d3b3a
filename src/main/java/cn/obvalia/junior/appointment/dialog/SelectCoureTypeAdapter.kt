/*
 * Binds SelectCourseContent items into a one-layout list adapter built on MultiTypeAdapter. Each
 * bound row receives its item and the adapter's shared click presenter through data-binding
 * variables. When the binding is the course-type item binding, the row's root also gets a shadow
 * background.
 */
package cn.obvalia.junior.appointment.dialog

import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import cn.cydevex.ResourcesUtils
import cn.wj.android.shadow.ShadowDrawable
import cn.obvalia.junior.appointment.BR
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.JuniorAppointmentViewDialogSelectCourseTypeItemBinding
import cn.obvalia.junior.appointment.model.SelectCourseContent
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter

internal class SelectCoureTypeAdapter(
    context: Context, list: ObservableArrayList<SelectCourseContent>
) : MultiTypeAdapter<SelectCourseContent>(context, list) {
    init {
        // Only view type 0 is registered, so every item uses the course-type row layout.
        addItemType(0, R.layout.junior_appointment_view_dialog_select_course_type_item)
    }

    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, content: SelectCourseContent?) {
        holder.binding.setVariable(BR.info, content)
        // This is the presenter held at bind time; the dialog sets it before it attaches the
        // adapter to the list.
        holder.binding.setVariable(BR.presenter, itemClickPresenter)
        // The smart cast limits the shadow to this binding type; any other binding only gets the
        // two variables.
        if (holder.binding is JuniorAppointmentViewDialogSelectCourseTypeItemBinding) {
            // The shadow is rebuilt on every bind. The shadow-offset dimension is used for both X
            // and Y, and the item-spacing dimension sets the shadow radius.
            ShadowDrawable.Builder(holder.binding.root)
                .setBgColor(ResourcesUtils.getColor(context, R.color.appointment_white))
                .setOffsetX(ResourcesUtils.getDimension(context, R.dimen.appointment_shadow_offset).toInt())
                .setOffsetY(ResourcesUtils.getDimension(context, R.dimen.appointment_shadow_offset).toInt())
                .setShadowColor(ResourcesUtils.getColor(context, R.color.appointment_card_shadow))
                .setShadowRadius(ResourcesUtils.getDimension(context, R.dimen.appointment_item_spacing).toInt())
                .setShapeRadius(ResourcesUtils.getDimension(context, R.dimen.appointment_shadow_radius).toInt())
                .build()
        }
    }
}
