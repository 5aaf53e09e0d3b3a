/*
 * Shows a horizontal list of recommended teachers under a title whose text, weight and color
 * depend on the UI style. Everything is wired in init: the layout is inflated, the adapter gets
 * the shared teacher list, and a scroll callback sends an analytics event. Later data arrives only
 * through setTeachers, which changes that same list in place.
 */
package com.rendavel.home.junior.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.cydevex.ResourcesUtils

import com.rendavel.home.R
import com.rendavel.home.databinding.HomepagerViewRecTeacherBinding
import com.rendavel.home.junior.adapter.JuniorHomepageRecTeacherAdapter
import com.rendavel.home.junior.utils.RVScrollHelper
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.talk.profile.profile.ServicerProfile

class HomepagerRecTeacherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This exact instance is handed to the adapter in initView, so it is only ever cleared and
     * refilled, never reassigned.
     */
    private val teachers = ObservableArrayList<ServicerProfile>()
    private lateinit var binding: HomepagerViewRecTeacherBinding

    init {
        initView()
    }

    private fun initView() {
        // Attaching to this view with true makes the inflated layout a child of this FrameLayout.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.homepager_view_rec_teacher,
            this,
            true
        ) as HomepagerViewRecTeacherBinding

        binding.rvRecTeacher.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvRecTeacher.adapter = JuniorHomepageRecTeacherAdapter(context, teachers)
        // Style 6 gets the bold title string and color; every other style gets the normal
        // variants.
        if (UIStyleController.isStyle6()) {
            binding.tvRecTeacherTitle.text = context.getString(R.string.homepage_rec_teacher_title)
            binding.tvRecTeacherTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            binding.tvRecTeacherTitle.setTextColor(
                ResourcesUtils.getColor(
                    context,
                    R.color.rec_teacher_title_bold
                )
            )
        } else {
            binding.tvRecTeacherTitle.text = context.getString(R.string.homepage_rec_teacher_title_normal)
            binding.tvRecTeacherTitle.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            binding.tvRecTeacherTitle.setTextColor(
                ResourcesUtils.getColor(
                    context,
                    R.color.rec_teacher_title_normal
                )
            )
        }
        // The callback registered through RVScrollHelper.onceScroll sends the teacher-area scroll
        // analytics event with the common parameters.
        RVScrollHelper.onceScroll(binding.rvRecTeacher) {
            UMAnalyticsHelper.trackEvent(
                context,
                false,
                5,
                Util.getCommonParams(),
                "1.2_Homepage_page.2_Default_area.2_A608439_ele"
            )
        }
    }

    /**
     * The caller's elements are copied in, so later changes to the passed list are not reflected;
     * an empty list leaves the view with no teachers.
     */
    fun setTeachers(teachers: java.util.ArrayList<ServicerProfile>) {
        this.teachers.clear()
        this.teachers.addAll(teachers)
    }
}
