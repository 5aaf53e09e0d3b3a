/*
 * Fills a home card with curricula, major entries first and then minor ones. Enrolled students
 * with unfinished homework also see a banner. `updateView` shows or hides the card and passes
 * valid data to `setData`. `setData` reads the "ent" JSON object, builds a fresh list and adapter,
 * sets up the banner and then reports through `hasCourse`. Tapping a course either shows the
 * course's forbid alert or routes to the appointment screen with the course fields. `showCourse`
 * gates the banner in `setData`, and `setShowCourse` also sets the banner's visibility directly.
 */
package com.rendavel.home.junior.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.LinearLayoutManager
import cn.cydevex.ResourcesUtils
import cn.wj.android.shadow.ShadowDrawable
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.home.R
import com.rendavel.home.databinding.HomepageViewCourseGlobalBinding
import com.rendavel.home.junior.adapter.HomepageCourseAdapter
import com.rendavel.home.junior.model.AppointmentAndCourseData
import com.rendavel.home.junior.model.CurriculumInfo
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.talk.baseui.widgets.BaseDataView
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONObject

class HomepageCourseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseDataView(context, attrs) {

    private val courseView: HomepageViewCourse
    /**
     * Called at the end of every `setData` with true when the list has items or the banner is
     * visible.
     */
    var hasCourse: ((has:Boolean) -> Unit)? = null
    /**
     * When false, `setData` always hides the homework banner.
     */
    private var showCourse = true

    init {
        val binding =  DataBindingUtil.inflate<HomepageViewCourseGlobalBinding>(
            LayoutInflater.from(context),
            R.layout.home_l,
            this,
            true
        )
        courseView = HomepageViewCourse(binding)

        // The banner's rounded shadow background is built once, at construction.
        ShadowDrawable.Builder(courseView.homeworkContainer)
                .setBgColor(ResourcesUtils.getColor(context, R.color.home_t))
                .setShadowColor(ResourcesUtils.getColor(context, R.color.home_k))
                .setShadowRadius(AutoSizeUtils.dp2px(context, 10f))
                .setShapeRadius(AutoSizeUtils.dp2px(context, 20f))
                .build()
    }

    override fun updateView(data: Any?) {
        // Null or any other type hides the whole card without calling `setData`, so `hasCourse` is
        // not invoked.
        if (null != data && data is AppointmentAndCourseData) {
            setVisibility(View.VISIBLE)
            setData(data.curriculumInfo, data.isOfficialStudent)
        } else {
            setVisibility(View.GONE)
        }
    }

    fun setData(data: JSONObject?, isOfficialStudent: Boolean) {
        val entData = data?.optJSONObject("ent")
        // A new list and adapter are made per call; the click lambda captures this list, so the
        // index maps to the current data.
        val curriculumList = ObservableArrayList<CurriculumInfo>()
        courseView.recyclerCourseContainer.run {
            layoutManager = LinearLayoutManager(this@HomepageCourseView.context)
            adapter = HomepageCourseAdapter(this@HomepageCourseView.context, curriculumList) { index: Int ->
                val curriculumInfo = curriculumList[index]
                val kid = curriculumInfo?.kid
                val teaid = curriculumInfo?.teaid
                val sid = curriculumInfo?.sid
                val stype = curriculumInfo?.stype
                val ctype = curriculumInfo?.ctype
                // A missing item or flag counts as not forbidden, so the click goes on to routing.
                val fixedforbid = curriculumInfo?.fixedforbid ?: false
                val fixedforbidalert = curriculumInfo?.fixedforbidalert
                val k12Grade = curriculumInfo?.k12Grade
                val subIds = curriculumInfo?.subKids

                if (fixedforbid) {
                    RendavelToastUtils.showShortToast(fixedforbidalert)
                } else {
                    val param = Param()
                    param.put("method", "fixedCourseAppointment")
                    param.put("kid", kid)
                    param.put("k12grade", k12Grade)
                    // Kotlin's `toString` on a null `subKids` produces the text "null".
                    param.put("subids", subIds.toString())
                    param.put("teaid", teaid)
                    param.put("sid", sid)
                    param.put("stype", stype)
                    param.put("ctype", ctype)
                    // Missing title and lesson counts are sent as "" and 0.
                    val courseTitle = curriculumInfo?.curriculumtitle?:""
                    param.put("coursename", courseTitle)
                    val totalPayCount = curriculumInfo?.totallessonnum?:0
                    param.put("totallesson", totalPayCount)
                    val leftLesson = curriculumInfo?.leftlessonnum?:0
                    param.put("leftlesson", leftLesson)
                    RouterConstants.navigate(
                        this@HomepageCourseView.context as Activity,
                        "/junior_appointment/service/appointment/course",
                        param
                    )
                }
            }
            setNestedScrollingEnabled(false)
        }

        curriculumList.clear()

        val majorcurriculuminfo = entData?.optJSONArray("majorcurriculuminfo")
        // A missing or empty array is skipped; each element is cast to `JSONObject`, so a
        // non-object element throws.
        if (majorcurriculuminfo?.length()?:0 > 0) {
            for (i in 0 until majorcurriculuminfo!!.length()) {
                val majorJason = majorcurriculuminfo[i] as JSONObject
                // Major entries are added before minor ones and tagged "major" or "minor" for
                // `CurriculumInfo.parse`.
                curriculumList.add(CurriculumInfo.parse("major", majorJason))
            }
        }

        val minorcurriculuminfo = entData?.optJSONArray("minorcurriculuminfo")
        if (minorcurriculuminfo?.length()?:0 > 0) {
            for (i in 0 until minorcurriculuminfo!!.length()) {
                val minorJason = minorcurriculuminfo[i] as JSONObject
                curriculumList.add(CurriculumInfo.parse("minor", minorJason))
            }
        }

        val exerciseInfo = entData?.optJSONObject("exerciseinfo")
        // `optInt` gives 0 when the key is absent, so the value is null only when "exerciseinfo"
        // itself is missing.
        val unFinishNum = exerciseInfo?.optInt("unfinishnum")
        val jumpRoute = exerciseInfo?.optString("jumproute")

        // The banner needs a positive count, an official student and `showCourse`, all three.
        if ((unFinishNum?:0) > 0 && isOfficialStudent && showCourse) {
            courseView.homeworkContainer.setVisibility(View.VISIBLE)
            val unFinishNumString = unFinishNum.toString()
            val hint = context.getString(R.string.home_K, unFinishNum)

            // The colored range starts at the first place the count's digits appear in the
            // formatted hint; the digit count (2 for 12) is passed as the second value.
            val spanStart = hint.indexOf(unFinishNumString)
            val spanEnd = unFinishNumString.length

            val color = ResourcesUtils.getColor(context, R.color.home_o)

            val spannableString = SpanUtils.colorSpan(spanStart, spanEnd, hint, color)
            courseView.doHomework.text = spannableString

            // Tapping the banner itself always opens the fixed homework route.
            courseView.homeworkContainer.setOnClickListener {
                //跳转到做作业界面
                val agent = ARouter.getInstance().build("/junior_homework/homeworkactivity/homework")
                agent.navigation()
            }
            courseView.myHomework.setOnClickListener {
                // `optString` returns "" for a missing key, so the server route is used only when
                // it is non-empty and the context is an Activity.
                if (!TextUtils.isEmpty(jumpRoute) && context is Activity) {
                    RouterConstants.navigate(context as Activity, jumpRoute!!)
                } else {
                    val agent = ARouter.getInstance().build("/junior_homework/homeworkactivity/homework")
                    agent.navigation()
                }
            }

        } else {
            courseView.homeworkContainer.setVisibility(View.GONE)
        }

        // Uses the item count of the adapter just built, so it reflects this call's data.
        hasCourse?.invoke((((courseView.recyclerCourseContainer.adapter?.itemCount ?: 0) > 0) or (courseView.homeworkContainer.visibility == View.VISIBLE)))
    }

    /**
     * Setting `showCourse` to true makes the banner visible even with no homework, until the next
     * `setData` re-evaluates it.
     */
    fun setShowCourse(showCourse: Boolean) {
        this.showCourse = showCourse
        if (showCourse) {
            courseView.homeworkContainer.visibility = View.VISIBLE
        } else {
            courseView.homeworkContainer.visibility = View.GONE
        }
    }
}
