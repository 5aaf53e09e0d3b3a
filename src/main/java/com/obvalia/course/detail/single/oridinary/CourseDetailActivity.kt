/*
 * Course detail screen. open starts it with the Course and a CourseDetailOption as serializable
 * extras, and initData reads them back, refusing to start when the course is missing or has id 0.
 * initViews shows the handed-in course at once, then requests its detail. On success the answer is
 * parsed into the same Course and shown again, so one course object feeds both passes.
 */
package com.obvalia.course.detail.single.oridinary

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import cn.cydevex.webimage.ImageLoaderImpl
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.course.R
import com.obvalia.course.base.Course
import com.obvalia.course.detail.CourseDetailOption
import com.obvalia.course.operation.CourseOperation2
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.course.Channel
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.FormatUtils

/**
 * A course's detail page: cover, name, teacher, price and description, shown at once from the
 * course handed in and then refreshed from the backend.
 */
class CourseDetailActivity : BaseBindingActivity<RendaVelViewModel, ViewDataBinding>() {

    private lateinit var course: Course
    private lateinit var option: CourseDetailOption

    override fun getLayoutResId(): Int = R.layout.course_activity_detail

    override fun supportDataBinding(): Boolean = false

    override fun initData(): Boolean {
        // A missing extra, or one that is not a Course, ends initData with false.
        course = intent.getSerializableExtra(KEY_COURSE) as? Course ?: return false
        // Without an option the page uses a default one, whose channel is kUnKnown.
        option = intent.getSerializableExtra(KEY_OPTION) as? CourseDetailOption ?: CourseDetailOption()
        return course.courseId != 0L
    }

    override fun getViews() {
    }

    override fun initViews() {
        showCourse()
        CourseOperation2.getCurriculumDetail(this, 0, option.channel, course.courseId, 0) { task ->
            onDetailLoaded(task)
        }
    }

    override fun registerListeners() {
    }

    private fun onDetailLoaded(task: HttpTask) {
        val result = task.result
        val info = result.data?.optJSONObject("ent")?.optJSONObject("info")
        // A successful answer without ent.info keeps the page as first shown and shows no toast;
        // only a failed request shows its error.
        if (result.success && info != null) {
            course.parseCourse(info)
            showCourse()
        } else if (!result.success) {
            RendavelToastUtils.showShortToast(result.errorMessage())
        }
    }

    private fun showCourse() {
        findViewById<TextView>(R.id.course_detail_name).text = course.displayName
        // With no teacher the text is set to null, which TextView shows as empty.
        findViewById<TextView>(R.id.course_detail_teacher).text = course.teacher?.nickname()
        findViewById<TextView>(R.id.course_detail_price).text =
            getString(R.string.course_price, FormatUtils.formatPrice(course.price.toLong()))
        findViewById<TextView>(R.id.course_detail_brief).text = course.brief
        ImageLoaderImpl.getInstance().displayImage(course.cover?.url, findViewById<ImageView>(R.id.course_detail_cover))
    }

    companion object {
        private const val KEY_COURSE = "course"
        private const val KEY_OPTION = "option"

        @JvmStatic
        fun open(context: Context?, course: Course?, option: CourseDetailOption) {
            // A null context or course opens nothing.
            context ?: return
            course ?: return
            val intent = Intent(context, CourseDetailActivity::class.java)
                .putExtra(KEY_COURSE, course)
                .putExtra(KEY_OPTION, option)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * Opened from the user's own purchases, the page reports the purchased channel.
         */
        @JvmStatic
        fun open(context: Context?, course: Course?, channel: Channel, fromPurchasedList: Boolean) {
            val option = CourseDetailOption()
            // For example, fromPurchasedList true reports kPurchased whatever channel is passed,
            // while false keeps channel; refer and groupId stay 0.
            option.channel = if (fromPurchasedList) Channel.kPurchased else channel
            open(context, course, option)
        }
    }
}
