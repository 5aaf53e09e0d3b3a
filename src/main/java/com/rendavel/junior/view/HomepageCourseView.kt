/*
 * Shows the home page course section: a list of fixed courses plus a card for unfinished homework.
 * `updateView` shows the view and binds it for AppointmentAndCourseData, and hides it for anything
 * else. `bindCourses` reads major and then minor course arrays from the "ent" object into a fresh
 * list behind a new adapter. It then decides whether the homework card appears and reports through
 * `hasCourse` whether anything is visible. `setCourseVisible` stores a flag that controls the card
 * on later binds.
 */
package com.rendavel.junior.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import cn.cydevex.ResourcesUtils
import cn.wj.android.shadow.ShadowDrawable
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.junior.adapter.HomepageCourseAdapter
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.HomepageViewCourseGlobalBinding
import com.rendavel.home.junior.model.AppointmentAndCourseData
import com.rendavel.home.junior.model.CurriculumInfo
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.talk.baseui.widgets.BaseDataView
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONObject

class HomepageCourseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        BaseDataView(context, attrs) {
    /**
     * This flag is written by `setCourseVisible` and read in `bindCourses`, so a card hidden there
     * stays hidden after later binds.
     */
    private var enabled: Boolean = true
    private val courseView:HomepageViewCourse
    var hasCourse:((hasData: Boolean)->Unit)? = null

    init {
        // The explicit cast is needed because the generic inflate call is typed to
        // ViewDataBinding.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), R.layout.homepage_view_course_global, this, true) as HomepageViewCourseGlobalBinding
        courseView = HomepageViewCourse(binding)
        ShadowDrawable.Builder(courseView.homeworkContainer)
                .setBgColor(ResourcesUtils.getColor(context, R.color.shadow_bg_color))
                .setShadowColor(ResourcesUtils.getColor(context, R.color.shadow_color))
                .setShadowRadius((AutoSizeUtils.dp2px(context, 10f)))
                .setShapeRadius(AutoSizeUtils.dp2px(context, 20f))
                .build()
    }

    /**
     * Null or any other type hides the whole section.
     */
    override fun updateView(data: Any?) {
        if (data is AppointmentAndCourseData) {
            visibility = VISIBLE
            bindCourses(data.curriculumInfo, data.isOfficialStudent)
        } else {
            visibility = GONE
        }
    }

    /**
     * Each call creates a new list and adapter. The adapter gets the list before it is filled, and
     * item clicks look up positions in that same list.
     */
    fun bindCourses(data:JSONObject?, officialStudent: Boolean) {
        val entObject = data?.optJSONObject("ent")
        val courseList = ObservableArrayList<CurriculumInfo>()
        val courseContainer = courseView.recyclerCourseContainer
        courseContainer.layoutManager = LinearLayoutManager(context)
        courseContainer.adapter = HomepageCourseAdapter(context, courseList) {

            var info: CurriculumInfo? = courseList[it]
            val kid = info?.kid
            val teaid = info?.teaid
            val sid = info?.sid
            val stype = info?.stype
            val ctype = info?.ctype
            // A missing fixedforbid is treated as false.
            val isForbide = info?.fixedforbid ?: false
            val forbidAlert = info?.fixedforbidalert
            // For a blocked course, only its fixedforbidalert text is shown as a toast, with no
            // navigation.
            if (isForbide) {
                RendavelToastUtils.showShortToast(forbidAlert)
            } else {
                val param = Param()
                param.put("method", "fixedCourseAppointment")
                param.put("kid", kid)
                param.put("teaid", teaid)
                param.put("sid", sid)
                param.put("stype", stype)
                param.put("ctype", ctype)
                RouterConstants.navigate(context as Activity, "/junior_appointment/service/appointment/course", param)
            }
        }

        // Turning off nested scrolling stops the list from scrolling on its own inside the
        // scrolling parent.
        courseContainer.setNestedScrollingEnabled(false)
        courseList.clear()
        // Major entries come first, then minor, each in JSON order. For example, 2 major and 1
        // minor give positions 0 and 1 as "major" and position 2 as "minor".
        var arr = entObject?.optJSONArray("majorcurriculuminfo")
        if ((arr?.length() ?: 0) > 0) {
            for (idx in 0 until arr!!.length()) {
                // Each array element must be a JSONObject for this cast to succeed.
                val courseJson = arr.get(idx) as JSONObject
                courseList.add(CurriculumInfo.parse("major", courseJson))
            }
        }
        arr = entObject?.optJSONArray("minorcurriculuminfo")
        if ((arr?.length() ?: 0) > 0) {
            for (idx in 0 until arr!!.length()) {
                val courseJson = arr.get(idx) as JSONObject
                courseList.add(CurriculumInfo.parse("minor", courseJson))
            }
        }


        val exerciseInfo = entObject?.optJSONObject("exerciseinfo")
        // `optInt` gives 0 for a missing key. The whole value is null when exerciseinfo is absent,
        // which the check below treats as 0.
        val unFinishNum = exerciseInfo?.optInt("unfinishnum")
        val jumpRoute:String? = exerciseInfo?.optString("jumproute")
        // The card needs all three: at least one unfinished item, an official student and the
        // enabled flag.
        if ((unFinishNum?: 0) > 0 && officialStudent && enabled) {
            courseView.homeworkContainer.visibility = VISIBLE
            val numStr = unFinishNum.toString()
            val homeworkDesc = context.getString(R.string.homework_unfinished_count, unFinishNum)
            // Colours the first occurrence of the count text inside the formatted string. For a
            // count of 3, that is the first "3".
            courseView.myHomework.text = SpanUtils.colorSpan(homeworkDesc.indexOf(numStr), numStr.length, homeworkDesc, ResourcesUtils.getColor(context, R.color.homework_count_color))

            // Tapping the card always opens the homework route. The button below uses jumproute
            // first when one is present.
            courseView.homeworkContainer.setOnClickListener {
                ARouter.getInstance().build("/junior_homework/homeworkactivity/homework").navigation()
            }
            courseView.doHomework.setOnClickListener {
                // `optString` returns "" for a missing key, so a missing jumproute falls back to
                // the homework route.
                if (!TextUtils.isEmpty(jumpRoute) && context is Activity) {
                    RouterConstants.navigate(context as Activity, jumpRoute!!)
                } else {
                    ARouter.getInstance().build("/junior_homework/homeworkactivity/homework").navigation()
                }
            }
        } else {
            courseView.homeworkContainer.visibility = GONE
        }
        // This reports true if the list has items or the homework card is visible. For example, no
        // courses with the card shown gives true, and neither gives false.
        hasCourse?.invoke(
                if (courseView.recyclerCourseContainer.adapter?.itemCount?:0 > 0) {
                    true
                } else courseView.homeworkContainer.visibility == VISIBLE)

    }

    /**
     * Shows or hides the card at once, without checking the unfinished count. The count is only
     * checked again on the next `bindCourses`.
     */
    fun setCourseVisible(visible: Boolean) {
        enabled = visible
        if (visible) {
            courseView.homeworkContainer.visibility = VISIBLE
        } else {
            courseView.homeworkContainer.visibility = GONE
        }
    }
}
