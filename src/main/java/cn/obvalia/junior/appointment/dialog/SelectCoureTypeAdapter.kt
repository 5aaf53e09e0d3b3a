package cn.obvalia.junior.appointment.dialog

import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import cn.cydevex.ResourcesUtils
import cn.wj.android.shadow.ShadowDrawable
import cn.obvalia.junior.appointment.BR
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.JuniorAppointmentViewDialogSelectCourseTypeItemBinding
import cn.obvalia.junior.appointment.model.SelectCoureContent
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter

internal class SelectCoureTypeAdapter(
    context: Context, list: ObservableArrayList<SelectCoureContent>
) : MultiTypeAdapter<SelectCoureContent>(context, list) {
    init {
        // Every row uses item type 0, so all rows share one layout.
        addItemType(0, R.layout.M)
    }

    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, content: SelectCoureContent?) {
        // The row item and the shared click presenter are bound as layout variables, which lets
        // taps reach the presenter set by the dialog.
        holder.binding.setVariable(BR.c, content)
        holder.binding.setVariable(BR.e, itemClickPresenter)
        // Only rows bound with the select-course item binding get a shadow; any other binding is
        // left plain.
        if (holder.binding is JuniorAppointmentViewDialogSelectCourseTypeItemBinding) {
            // The shadow is rebuilt on every bind, so recycled rows get it again.
            ShadowDrawable.Builder(holder.binding.root)
                .b(ResourcesUtils.getColor(context, R.color.p))
                .c(ResourcesUtils.getDimension(context, R.dimen.c).toInt())
                .d(ResourcesUtils.getDimension(context, R.dimen.c).toInt())
                .e(ResourcesUtils.getColor(context, R.color.j))
                .f(ResourcesUtils.getDimension(context, R.dimen.h).toInt())
                .g(ResourcesUtils.getDimension(context, R.dimen.d).toInt())
                .a()
        }
    }
}
