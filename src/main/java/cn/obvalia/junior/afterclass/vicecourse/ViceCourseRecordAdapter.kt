/*
 * Adapts a list of records with a single view type. init registers the record layout as type 0 and
 * installs a decorator that draws a shadowed card behind each row. bindItem hands the record and
 * the adapter's click presenter to the row's binding.
 */
package cn.obvalia.junior.afterclass.vicecourse

import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import cn.cydevex.ResourcesUtils
import cn.wj.android.shadow.ShadowDrawable
import cn.obvalia.junior.afterclass.BR
import cn.obvalia.junior.afterclass.R
import cn.obvalia.junior.afterclass.model.ViceCourseRecord
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter
import me.jessyan.autosize.utils.AutoSizeUtils

class ViceCourseRecordAdapter(context: Context,
                              list: ObservableArrayList<ViceCourseRecord>) :
        MultiTypeAdapter<ViceCourseRecord>(context, list) {

        /**
         * position is unused, so every row gets the same background. The corner radius dimension
         * sets both shape and shadow radius, and the shadow is offset 7 dp on x and 10 dp on y.
         */
        private fun applyShadow(holder: BindingViewHolder<out ViewDataBinding>, position: Int) {
                ShadowDrawable.Builder(holder.binding.root)
                        .setBgColor(ResourcesUtils.getColor(context, R.color.card_bg))
                        .setShapeRadius(ResourcesUtils.getDimension(context, R.dimen.corner_radius).toInt())
                        .setShadowRadius(ResourcesUtils.getDimension(context, R.dimen.corner_radius).toInt())
                        .setShadowColor(ResourcesUtils.getColor(context, R.color.card_shadow))
                        .setOffsetX(AutoSizeUtils.dp2px(context, 7f))
                        .setOffsetY(AutoSizeUtils.dp2px(context, 10f))
                        .build()

        }

        init {
                addItemType(0, R.layout.junior_afterclass_view_item_vice_course_record)
                // ViceCourseRecordFragment later assigns its own itemDecorator to this adapter, so
                // its decorator takes this one's place on the property.
                itemDecorator = object : ItemDecorator {
                        override fun decorate(holder: BindingViewHolder<out ViewDataBinding>, position: Int, viewType: Int) {
                                this@ViceCourseRecordAdapter.applyShadow(holder, position)
                        }
                }
        }

        /**
         * record may be null and is bound as-is. presenter receives whatever itemClickPresenter
         * holds at bind time, so it must be set before rows bind.
         */
        override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, record: ViceCourseRecord?) {
                holder.binding.setVariable(BR.item, record)
                holder.binding.setVariable(BR.presenter, this.itemClickPresenter)
        }
}
