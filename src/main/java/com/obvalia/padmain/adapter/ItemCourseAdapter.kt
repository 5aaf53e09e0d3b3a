/*
 * Binds course steps to item_item_course rows drawn as a vertical timeline: each row gets
 * connector lines above and below, a step image, a title and a step box styled by the step's
 * status. colorString picks one of three ItemDescriptor themes, and backgroundColor fills the box
 * for status 1 or 3. Taps on active steps go through handleCardClick, which sends classroom steps
 * to enterClassCallback and the rest to the half-click listener.
 */
package com.obvalia.padmain.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import cn.cydevex.ResourcesUtils
import com.obvalia.baselogic.fragment.AdapterHalfClickListener
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.log.Param
import com.obvalia.padmain.R
import com.obvalia.padmain.bean.CoursecardsBean.StepsBean
import com.obvalia.padmain.databinding.ItemItemCourseBinding
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter

class ItemCourseAdapter(
    context: Context?,
    private val colorString: String,
    private val backgroundColor: Int,
    list: ObservableArrayList<StepsBean>,
    private val clickListener: AdapterHalfClickListener?,
    private val enterClassCallback: (String) -> Unit
) : MultiTypeAdapter<StepsBean>(context, list) {
    // Text colours of the step title as the layout defines them, read from the first bound holder.
    private var stepTextColors: ColorStateList? = null

    init {
        addItemType(0, R.layout.item_item_course)
    }

    override fun onBindItem(
        holder: BindingViewHolder<out ViewDataBinding>, position: Int, viewType: Int
    ): Boolean {
        val binding = holder.binding
        val bean: StepsBean? = getItem(position)
        if (binding is ItemItemCourseBinding && bean != null) {
            // Without a context no resources can be read, so the row keeps whatever the recycled
            // holder showed.
            if (context == null) {
                return true
            }

            val descriptor: ItemDescriptor
            // Exact string match: only these two values select the green or orange set, and any
            // other value, even the same digits in lower case, falls back to the blue set.
            if (colorString == "#96DA14") {
                descriptor = ItemDescriptor(
                    Color.parseColor("#EAF7D1"), R.mipmap.course_sel_green,
                    R.mipmap.course_unsel_green, R.mipmap.course_done_green
                )
            } else if (colorString == "#FF9B37") {
                descriptor = ItemDescriptor(
                    Color.parseColor("#FFECD9"), R.mipmap.course_sel_orange,
                    R.mipmap.course_unsel_orange, R.mipmap.course_done_orange
                )
            } else {
                descriptor = ItemDescriptor(
                    Color.parseColor("#D7F5FF"), R.mipmap.course_sel_blue,
                    R.mipmap.course_unsel_blue, R.mipmap.course_done_blue
                )
            }
            val topDrawable = GradientDrawable()
            val bottomDrawable = GradientDrawable()
            val radius = context!!.resources.getDimension(R.dimen.course_line_corner_radius)
            // cornerRadii takes x and y radii for the top-left, top-right, bottom-right and
            // bottom-left corners in that order, so the top line is rounded only at its lower end
            // and the bottom line only at its upper end.
            val topRadius = floatArrayOf(0f, 0f, 0f, 0f, radius, radius, radius, radius)
            val bottomRadius = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
            topDrawable.cornerRadii = topRadius
            topDrawable.setColor(descriptor.lineColor)

            bottomDrawable.cornerRadii = bottomRadius
            bottomDrawable.setColor(descriptor.lineColor)
            binding.lineTop.background = topDrawable
            binding.lineBottom.background = bottomDrawable
            binding.lineTop.visibility = View.VISIBLE
            binding.lineBottom.visibility = View.VISIBLE

            // Both lines were made visible above because a recycled holder may have hidden one;
            // with three steps, position 0 hides its top line and position 2 its bottom line, and
            // a single step hides both.
            if (position == 0) {
                binding.lineTop.visibility = View.GONE
            }
            if (position == itemCount - 1) {
                binding.lineBottom.visibility = View.GONE
            }
            // Status 0 shows the disabled image, and any other status shows the normal one.
            if (bean.status == 0) {
                ImageLoadUtil.getLoader().displayImage(bean.disabledImage, binding.imageStep)
            } else {
                ImageLoadUtil.getLoader().displayImage(bean.image, binding.imageStep)
            }
            binding.textStep.text = bean.title

            val isCompleted = bean.status
            // Status 0 writes the disabled colour into the text view and a recycled holder keeps
            // it, so reading textColors afresh on later binds could return that colour; reusing
            // the first read restores the layout colours.
            val textColors = stepTextColors ?: binding.textStep.textColors.also { stepTextColors = it }
            val bg = GradientDrawable()
            bg.cornerRadius = context!!.resources.getDimension(R.dimen.course_step_corner_radius)
            bg.setColor(backgroundColor)
            // Status 0 is locked; 1 and 3 fill the box with backgroundColor and select the title,
            // 3 also showing the indicator; 2 shows the selected circle and done mark. A status
            // outside 0 to 3 matches no branch, so box, circle, text colour and listener stay as
            // the recycled holder left them.
            when (isCompleted) {
                0 -> {
                    binding.layoutStep.setBackgroundResource(R.drawable.bg_course_step)
                    binding.imageCircle.setImageResource(descriptor.circleMipmapUnsel)
                    binding.textStep.setTextColor(
                        ResourcesUtils.getColor(context, R.color.course_step_text_disabled)
                    )
                    binding.imageDone.visibility = View.GONE
                    binding.viewIndicator.visibility = View.GONE
                    // An empty listener replaces any handler a recycled holder carried, so tapping
                    // a locked step does nothing.
                    binding.layoutStep.setOnClickListener { v -> }
                }
                1 -> {
                    binding.textStep.setTextColor(textColors)
                    bg.setColor(backgroundColor)
                    binding.layoutStep.background = bg
                    binding.imageCircle.setImageResource(descriptor.circleMipmapUnsel)
                    binding.textStep.isSelected = true
                    binding.imageDone.visibility = View.GONE
                    binding.viewIndicator.visibility = View.GONE
                    binding.layoutStep.setOnClickListener { v ->
                        handleCardClick(bean)
                    }
                }

                2 -> {
                    binding.layoutStep.setBackgroundResource(R.drawable.bg_course_step)
                    binding.imageCircle.setImageResource(descriptor.circleMipmapsel)
                    binding.textStep.setTextColor(textColors)
                    binding.textStep.isSelected = false
                    binding.imageDone.visibility = View.VISIBLE
                    binding.viewIndicator.visibility = View.GONE
                    binding.imageDone.setBackgroundResource(descriptor.duiMipmap)
                    binding.layoutStep.setOnClickListener { v ->
                        handleCardClick(bean)
                    }
                }

                3 -> {
                    binding.textStep.setTextColor(textColors)
                    bg.setColor(backgroundColor)
                    binding.layoutStep.background = bg
                    binding.imageCircle.setImageResource(descriptor.circleMipmapUnsel)
                    binding.textStep.isSelected = true
                    binding.imageDone.visibility = View.GONE
                    binding.viewIndicator.visibility = View.VISIBLE
                    binding.layoutStep.setOnClickListener { v ->
                        handleCardClick(bean)
                    }

                }
            }
            // Logged on each bind, so a row scrolled out and back in is reported again.
            UMAnalyticsHelper.onEvent(context, "Pad", "pad-卡片-" + bean.title + "展示")

        }
        return true
    }

    /**
     * A step counts as a classroom entry when its route contains classroom or its title equals the
     * fixed text; those go to enterClassCallback with the route, all others to the listener with
     * an empty label.
     */
    private fun handleCardClick(bean: StepsBean) {
        UMAnalyticsHelper.onEvent(context, "Pad", "pad-卡片-" + bean.title + "点击")
        if (bean.route.contains("classroom") || TextUtils.equals(
                bean.title,
                "进入教室"
            )
        ) {
            enterClassCallback(bean.route)
        } else {
            clickListener?.onHalfClick(bean.route, Param(), "")
        }
    }
}
