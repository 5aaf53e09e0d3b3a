/*
 * Builds the header of the phone order list from one of two layouts, and fills its lessons-left
 * row and its weekly diary prompt. The layout is chosen once in init from the UI style. Both
 * bindings feed the same five view fields, so the setters behave the same with either layout. Both
 * parts start hidden. setLessonInfo and setShareDiary show or hide them on every call, and null
 * hides the part.
 */
package cn.obvalia.junior.afterclass.order

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cn.obvalia.junior.afterclass.R
import cn.obvalia.junior.afterclass.databinding.AfterClassHeaderBinding
import cn.obvalia.junior.afterclass.databinding.AfterClassHeaderGlobalBinding
import cn.obvalia.junior.afterclass.model.StudyDiaryWeeklyShareInfo
import cn.obvalia.junior.afterclass.order.model.LessonInfo
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.talk.baseservice.route.RouterConstants

/**
 * Header of the phone order list: the lessons left (with the button the server names) and this
 * week's study diary prompt. Each part hides while it has nothing to show.
 */
class JuniorOrderListHeader(private val activity: Activity) : FrameLayout(activity) {

    private val lessonLayout: View
    private val lessonText: TextView
    private val lessonButton: TextView
    private val shareDiaryLayout: View
    private val shareDiaryText: TextView

    /**
     * All five fields are vals assigned only here, so each branch must set every one of them.
     */
    init {
        val inflater = LayoutInflater.from(activity)
        // The global style has its own header layout; both have the same views.
        if (UIStyleController.isStyle1()) {
            // attachToRoot is true, so the layout becomes a child of this FrameLayout. The cast
            // holds only when the inflated layout matches its binding class.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                inflater, R.layout.after_class_header_global, this, true
            ) as AfterClassHeaderGlobalBinding
            lessonLayout = binding.lessonLayout
            lessonText = binding.lessonText
            lessonButton = binding.lessonButton
            shareDiaryLayout = binding.shareDiaryLayout
            shareDiaryText = binding.shareDiaryText
        } else {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                inflater, R.layout.after_class_header, this, true
            ) as AfterClassHeaderBinding
            lessonLayout = binding.lessonLayout
            lessonText = binding.lessonText
            lessonButton = binding.lessonButton
            shareDiaryLayout = binding.shareDiaryLayout
            shareDiaryText = binding.shareDiaryText
        }
        // Both parts stay hidden until a setter hands over data.
        lessonLayout.visibility = View.GONE
        shareDiaryLayout.visibility = View.GONE
    }

    fun setLessonInfo(info: LessonInfo?) {
        if (info == null) {
            lessonLayout.visibility = View.GONE
            return
        }
        lessonLayout.visibility = View.VISIBLE
        // The string is filled with the lessons left and the total. For example, a student with 3
        // of 20 lessons left gives 3 and 20.
        lessonText.text = activity.getString(R.string.afterclass_header_lesson_left, info.leftnum, info.totalnum)
        // The button hides when the server gives no label, but its text is still set.
        lessonButton.visibility = if (info.button.isNullOrEmpty()) View.GONE else View.VISIBLE
        lessonButton.text = info.button
        // The listener is replaced on every call, so it always uses the latest route. A null or
        // empty route makes the click do nothing.
        lessonButton.setOnClickListener {
            info.route?.takeIf { it.isNotEmpty() }?.let { RouterConstants.navigate(activity, it) }
        }
    }

    fun setShareDiary(info: StudyDiaryWeeklyShareInfo?) {
        // Share state without alert text still hides the row.
        if (info == null || info.alerttext.isNullOrEmpty()) {
            shareDiaryLayout.visibility = View.GONE
            return
        }
        shareDiaryLayout.visibility = View.VISIBLE
        shareDiaryText.text = info.alerttext
    }
}
