/*
 * Binds course cards for the home page, filling each card from a CurriculumInfo according to its
 * type string, "major" or "minor". All work runs in the item decorator through bindCourseItem,
 * since bindItem does nothing. For each card it draws the shadow background, sets the title and
 * icon, writes the remaining-lesson text and attaches the clicks. Major cards open the chart
 * screen unless the course is flagged as forbidden, and their appointment button goes to the
 * onMAJORAppointment callback; on minor cards both buttons go through joinViceCourseOrNotify.
 * Cards of any other type get a title and icon, but no remaining text is written and their clicks
 * do nothing.
 */
package com.rendavel.home.junior.adapter

import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import cn.cydevex.ResourcesUtils
import cn.wj.android.shadow.ShadowDrawable
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.home.R
import com.rendavel.home.databinding.ItemJuniorHomepageCourseGlobalBinding
import com.rendavel.home.junior.model.CurriculumInfo
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.AppInstanceHelper
import java.util.Locale
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * list must not be null: the !! throws a NullPointerException during construction otherwise.
 */
class HomepageCourseAdapter(context: Context?, list: ObservableArrayList<CurriculumInfo>?,
                            private val onMAJORAppointment: Function1<Int, Unit>) : MultiTypeAdapter<CurriculumInfo>(context, list!!) {

    init {
        addItemType(0, R.layout.item_junior_homepage_course_global)
        itemDecorator = object : ItemDecorator {
            override fun decorate(holder: BindingViewHolder<out ViewDataBinding>, position: Int, itemType: Int) {
                bindItemView(holder, position, itemType)
            }
        }
    }

    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, item: CurriculumInfo?) {
    }

    private fun bindItemView(holder: BindingViewHolder<out ViewDataBinding>, i: Int, viewType: Int): Boolean {
        bindCourseItem(holder,i)
        return true
    }


    private fun bindCourseItem(holder: BindingViewHolder<out ViewDataBinding>, position: Int) {
        // Without the adapter's context nothing of the row is bound, not even the title.
        val context = context ?: return
        val item = holder.binding as ItemJuniorHomepageCourseGlobalBinding
        val holderSourceView = ItemJuniorHomepageCourse(item)
        // Builds a ShadowDrawable for the container from the background and shadow colors, with a
        // 10dp shadow radius and a 20dp shape radius converted to pixels by AutoSizeUtils.
        ShadowDrawable.Builder(holderSourceView.container)
            .setBgColor(
                ResourcesUtils.getColor(
                    context,
                    R.color.course_item_background
                )
            ).setShadowColor(
                ResourcesUtils.getColor(
                    context,
                    R.color.course_item_shadow
                )
            ).setShadowRadius(AutoSizeUtils.dp2px(context, 10f)).setShapeRadius(
                AutoSizeUtils.dp2px(context, 20f)
            ).build()
        holderSourceView.titleView.text = items[position]?.curriculumtitle
        ImageLoadUtil.getImageLoader().displayImage(items[position]?.icon, holderSourceView.imageView,
            R.drawable.course_icon_placeholder)
        val type = items[position]?.type
        val leftLessonNum = items[position]?.leftlessonnum

        val canUseLessonNum = items[position]?.canuselessonnum
        val leftSections = items[position]?.leftworthlesssections
        val totalLessonNum = items[position]?.totallessonnum
        if ("major" == type) {
            // The main app shows total and remaining lessons; any other app instance shows
            // remaining lessons and remaining sections.
            if (AppInstanceHelper.getInstance().isMainApp()) {
                bindMajorLessonCount(
                    totalLessonNum,
                    holderSourceView,
                    context,
                    leftLessonNum
                )
            } else {
                bindPhoneLessonCount(leftLessonNum, holderSourceView, context, leftSections)
            }
        } else if ("minor" == type) {
            val reality = canUseLessonNum.toString()
            val remainceString = context.getString(
                R.string.minor_course_remaining,
                leftLessonNum, canUseLessonNum
            )
            // index is the first place the canUseLessonNum digits appear in the whole formatted
            // text, and reality.length characters from there get the highlight color; for
            // canUseLessonNum 12, reality is "12" and two characters are colored.
            val index = remainceString.indexOf(reality)
            holderSourceView.remainingView.text = SpanUtils.colorSpan(
                index, reality.length, remainceString, ResourcesUtils.getColor(
                    context, R.color.course_remaining_highlight
                )
            )

        }
        // Both click listeners read items at the position captured when the row was bound,
        // together with the type and canUseLessonNum taken at that time.
        holderSourceView.container.setOnClickListener {
            if ("major" == type) {

                val isFixedForbid = items[position]?.fixedforbid ?: false
                val fixedForbidTip = items[position]?.fixedforbidalert

                // A forbidden major course only shows fixedforbidalert and does not open the
                // chart; a null flag counts as allowed.
                if (isFixedForbid) {
                    RendavelToastUtils.showShortToast(fixedForbidTip)
                    return@setOnClickListener
                }

                ARouter.getInstance().build("/learning/chart/activity/chart")
                    .withLong("kid",items[position]?.kid!!)
                    .navigation()
            } else if ("minor" == type) {
                joinViceCourseOrNotify(
                    items[position]?.kid!!, canUseLessonNum!!, items[position]?.curriculumtitle
                )
            }
        }
        holderSourceView.appointmentView.setOnClickListener {
            if ("major" == type) {
                onMAJORAppointment(position)
            } else if ("minor" == type) {
                joinViceCourseOrNotify(
                    items[position]?.kid!!, canUseLessonNum!!, items[position]?.curriculumtitle
                )
            }
        }
    }


    /**
     * A count of 0 blocks joining, and the toast text is formatted with the course title passed in
     * as firstJoin. Any other count, or a null context, goes on to the join route with kid.
     */
    private fun joinViceCourseOrNotify(kid: Long, canUsedLessonNum: Int, firstJoin: String?) {
        val context = context
        if (canUsedLessonNum == 0 && context != null) {
            RendavelToastUtils.showShortToast(
                String.format(
                    Locale.getDefault(),
                    context.resources.getString(R.string.no_appointment_available), firstJoin
                )
            )
            return
        }
        ARouter.getInstance().build("/junior_appointment/vicecourse/join")
            .withLong("kid", kid).navigation()
    }

    /**
     * Replaces the text with the remaining-lesson string, then appends the remaining-section
     * string to it, so the order of the two steps matters.
     */
    private fun bindPhoneLessonCount(
        leftLessonNum: Int?,
        holderSourceView: ItemJuniorHomepageCourse,
        context: Context,
        leftSections: Int?
    ) {
        // Plural strings are chosen only above 1, so counts of 0 and 1 use the single form; a null
        // leftSections counts as 0 for that choice.
        if (leftLessonNum!! > 1) {
            holderSourceView.remainingView.text = context.getString(
                R.string.lessons_left_plural, leftLessonNum
            )
        } else {
            holderSourceView.remainingView.text = context.getString(
                R.string.lessons_left_single, leftLessonNum
            )
        }
        if ((leftSections ?: 0) > 1) {
            holderSourceView.remainingView.append(
                context.getString(
                    R.string.sections_left_plural, leftSections
                )
            )
        } else {
            holderSourceView.remainingView.append(
                context.getString(
                    R.string.sections_left_single, leftSections
                )
            )
        }
    }

    /**
     * Writes the total-lesson text first, then appends the remaining-lesson text after a
     * full-width comma; for a total of 10 and 1 left, that gives the plural total string, the
     * comma, then the single remaining string.
     */
    private fun bindMajorLessonCount(
        totalLessonNum: Int?,
        holderSourceView: ItemJuniorHomepageCourse,
        context: Context,
        leftLessonNum: Int?
    ) {

        if (totalLessonNum!! > 1) {
            holderSourceView.remainingView.text = context.resources.getString(
                R.string.total_lessons_plural, totalLessonNum
            )
        } else {
            holderSourceView.remainingView.text = context.resources.getString(
                R.string.total_lessons_single, totalLessonNum
            )
        }

        if (leftLessonNum!! > 1) {
            holderSourceView.remainingView.append(
                "，" + context.resources.getString(
                    R.string.lessons_left_plural,
                    leftLessonNum
                )
            )
        } else {
            holderSourceView.remainingView.append(
                "，" + context.resources.getString(
                    R.string.lessons_left_single,
                    leftLessonNum
                )
            )
        }
    }

}
