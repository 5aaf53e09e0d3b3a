/*
 * Binds each course card in a course list of CurriculumInfo, using one layout. The real binding
 * runs in the item decorator, which calls bindCourse, so bindItem is left empty. bindCourse gives
 * the card a shadowed background and sets the title and icon. It then builds a remaining-lesson
 * text that depends on whether the type is "major" or "minor", and wires two click handlers. Major
 * appointments go to the constructor callback, while minor cards go through joinViceCourse, which
 * either shows a toast or opens the join route.
 */
package com.rendavel.junior.adapter

import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import cn.cydevex.ResourcesUtils
import cn.cydevex.webimage.ImageLoaderImpl
import cn.wj.android.shadow.ShadowDrawable
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.ItemJuniorHomepageCourseGlobalBinding
import com.rendavel.home.junior.model.CurriculumInfo
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import me.jessyan.autosize.utils.AutoSizeUtils
import java.util.Locale

internal class HomepageCourseAdapter(
    context: Context,
    courses: ObservableArrayList<CurriculumInfo>?,
    private val onMAJORAppointment: (position: Int) -> Unit
) : MultiTypeAdapter<CurriculumInfo>(context, courses!!) {

    /**
     * Holds the same list that was passed to the superclass, and every per-position read in
     * bindCourse goes through it.
     */
    private var courses: ObservableArrayList<CurriculumInfo>?

    init {
        // Only view type 0 is registered, so every row inflates the same card layout.
        addItemType(0, R.layout.item_junior_homepage_course_global)
        this.courses = courses
        // The decorator runs on each bind and does all the view setup, because bindItem sets
        // nothing.
        itemDecorator = object : ItemDecorator {
            override fun decorate(holder: BindingViewHolder<out ViewDataBinding>, position: Int, type: Int) {
                bindCourse(holder, position)
            }
        }
    }

    /**
     * Empty on purpose, since the decorator above binds the card from its position.
     */
    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, info: CurriculumInfo?) {

    }

    private fun bindCourse(holder: BindingViewHolder<out ViewDataBinding>, position: Int) {
        // The context is nullable here, and when it is null the recycled card keeps its old
        // contents.
        context ?: return

        val itemCourse =
            ItemJuniorHomepageCourse(holder.binding as ItemJuniorHomepageCourseGlobalBinding)
        // Rebuilds the rounded shadow background on every bind, with sizes converted from dp
        // through AutoSize.
        ShadowDrawable.Builder(itemCourse.container)
            .setBgColor(ResourcesUtils.getColor(context, R.color.card_background))
            .setShadowColor(ResourcesUtils.getColor(context, R.color.course_card_shadow))
            .setShadowRadius(AutoSizeUtils.dp2px(context, 10f))
            .setShapeRadius(AutoSizeUtils.dp2px(context, 20f))
            .build()

        itemCourse.title.text = courses?.get(position)?.curriculumtitle
        ImageLoaderImpl.getInstance()
            .displayImage(courses?.get(position)?.icon, itemCourse.icon, R.drawable.course_icon_placeholder)
        // These values are read once at bind time, and the click listeners below capture type and
        // canUseLessonNum from here.
        val type = courses?.get(position)?.type
        val leftLessonNum = courses?.get(position)?.leftlessonnum
        val canUseLessonNum = courses?.get(position)?.canuselessonnum
        val leftWorthLessons = courses?.get(position)?.leftworthlesssections
        // For major courses, a count above 1 picks the plural string and anything else picks the
        // singular one. For example, 3 gives the plural text, while 1 or 0 gives the singular
        // text.
        if ("major" == type) {
            if (leftLessonNum!! > 1) {
                itemCourse.remaining.text =
                    context.getString(R.string.course_remaining_lessons, leftLessonNum)
            } else {
                itemCourse.remaining.text =
                    context.getString(R.string.course_remaining_lesson, leftLessonNum)
            }
            // A null worth-section count is treated as 0 when choosing the string, so it falls
            // into the singular branch and the text is appended after the lesson count.
            if ((leftWorthLessons ?: 0) > 1) {
                itemCourse.remaining.append(
                    context.getString(
                        R.string.course_left_worthless_sections,
                        leftWorthLessons
                    )
                )
            } else {
                itemCourse.remaining.append(
                    context.getString(
                        R.string.course_left_worthless_section,
                        leftWorthLessons
                    )
                )
            }
        } else if ("minor" == type) {
            // For minor courses, the usable count is highlighted by searching for its digits in
            // the formatted text. For example, with canUseLessonNum 3, text is "3", start is the
            // index of the first "3" in full, and the span covers 1 character.
            val text = canUseLessonNum.toString()
            val full = context.getString(R.string.minor_course_remaining, leftLessonNum, canUseLessonNum)
            val start = full.indexOf(text)
            itemCourse.remaining.text = SpanUtils.colorSpan(
                start,
                text.length,
                full,
                ResourcesUtils.getColor(
                    context,
                    R.color.lesson_count_highlight
                )
            )
        }
        // The kid and the forbid flags are read again from the list at click time, using the
        // position captured at bind time.
        itemCourse.container.setOnClickListener {
            if ("major" == type) {
                // A null fixedforbid counts as not forbidden, so the chart route opens.
                val forbid = courses?.get(position)?.fixedforbid ?: false
                val forbidAlert = courses?.get(position)?.fixedforbidalert
                // 未禁止固定约课时进入 chart 页面，否则提示原因
                if (!forbid) {
                    ARouter.getInstance().build("/learning/chart/activity/chart")
                        .withLong("kid", courses?.get(position)?.kid!!).navigation()
                } else {
                    RendavelToastUtils.showShortToast(forbidAlert)
                }

            } else if ("minor" == type) {
                // A minor card does the same thing whether the card or its appointment button is
                // tapped.
                joinViceCourse(courses?.get(position)?.kid!!, canUseLessonNum!!, courses?.get(position)?.curriculumtitle)
            }
        }
        itemCourse.appointment.setOnClickListener {
            if ("major" == type) {
                // The major appointment flow belongs to the owner of the adapter, which gets the
                // bound position.
                onMAJORAppointment.invoke(position)
            } else if ("minor" == type) {
                joinViceCourse(courses?.get(position)?.kid!!, canUseLessonNum!!, courses?.get(position)?.curriculumtitle)
            }
        }
    }

    // 没有可用课时时提示，否则进入副课加入页面
    private fun joinViceCourse(kid: Long, canUseLessonNum: Int, title: String?) {
        // With zero usable lessons, the toast formats the course title into the message and stops.
        // This return happens only when the context is non-null.
        if (canUseLessonNum == 0) {
            if (context != null) {
                RendavelToastUtils.showShortToast(
                    String.format(Locale.getDefault(),
                        context.resources.getString(R.string.no_appointment_available),
                        title))
                return
            }
        }
        // Otherwise it opens the join route with the course kid as a Long extra.
        ARouter.getInstance().build("/junior_appointment/vicecourse/join")
            .withLong("kid", kid).navigation()
    }
}
