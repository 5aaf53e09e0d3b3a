/*
 * Shows a titled horizontal list of recommended teacher profiles on the home page. All setup runs
 * once from init: it inflates and attaches the layout, gives the list a horizontal
 * LinearLayoutManager and an adapter, picks the title's wording, weight and colour, and ties an
 * analytics event to the list. After that, setTeachers changes the displayed profiles by editing
 * the list that is shared with the adapter.
 */
package com.rendavel.junior.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList

import cn.cydevex.ResourcesUtils

import com.rendavel.junior.adapter.JuniorHomepageRecTeacherAdapter
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.HomepagerViewRecTeacherBinding
import com.rendavel.junior.utils.RVScrollHelper
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.baselogic.utils.PersonalizedRecHelper
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.talk.profile.profile.ServicerProfile

class HomepagerRecTeacherView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: HomepagerViewRecTeacherBinding
    /**
     * The adapter receives this same instance, so setTeachers edits it in place and never replaces
     * the reference.
     */
    private val teachers = ObservableArrayList<ServicerProfile>()

    init {
        this.initView()
    }

    private fun initView() {
        // Because attachToRoot is true, the layout's root becomes a child of this FrameLayout.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(getContext()), R.layout.homepager_view_rec_teacher, this, true
        )
        binding.rvRecTeacher
            .layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
            context, androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false
        )
        binding.rvRecTeacher.adapter =
            JuniorHomepageRecTeacherAdapter(context, this.teachers)
        // Two separate choices decide the title. The UI style sets its weight and colour, and the
        // device check in PersonalizedRecHelper chooses the personalized or plain wording, which
        // gives four possible strings.
        if (UIStyleController.isStyle1()) {
            binding.tvTitle.text = if (PersonalizedRecHelper.isHuaweiDevice()) {
                getContext().getString(R.string.home_rec_teacher_personalized_style1)
            } else {
                getContext().getString(R.string.home_rec_teacher_style1)
            }
            binding.tvTitle.typeface =
                android.graphics.Typeface.defaultFromStyle(android.graphics.Typeface.BOLD)
            binding.tvTitle.setTextColor(
                ResourcesUtils
                    .getColor(
                        getContext(),
                        R.color.rec_teacher_title_color_style1
                    )
            )

        } else {
            binding.tvTitle.text = if (PersonalizedRecHelper.isHuaweiDevice()) {
                getContext().getString(R.string.home_rec_teacher_personalized)
            } else {
                getContext().getString(R.string.home_rec_teacher)
            }
            binding.tvTitle.typeface = android.graphics.Typeface.defaultFromStyle(android.graphics.Typeface.NORMAL)
            binding.tvTitle.setTextColor(ResourcesUtils.getColor(getContext(), R.color.rec_teacher_title_color))
        }

        // The tracking event is sent from a callback registered on the teacher list through
        // RVScrollHelper, not directly at construction.
        RVScrollHelper.runOnceOnScrollIdle(this.binding.rvRecTeacher) {
            UMAnalyticsHelper.trackEvent(
                getContext(), false, 5,
                      Util.getCommonParams(),
                "1.2_Homepage_page.2_Default_area.2_A608439_ele")
        }
    }

    /**
     * This replaces the contents instead of appending, because the list is cleared first, so an
     * empty argument leaves no teachers shown.
     */
    fun setTeachers(teachers: ArrayList<ServicerProfile>) {
        this.teachers.clear()
        this.teachers.addAll(teachers)
    }

}
