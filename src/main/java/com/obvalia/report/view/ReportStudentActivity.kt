/*
 * Lets the user write a report about one student for one lesson and send it. ARouter fills the
 * student and lesson id before initData checks them and hands them to the view model. From then on
 * the view model owns the screen state: it pushes the avatar, name and character count back
 * through observers. The text watcher keeps the count at or below 2000 characters, the confirm
 * button submits the text, and the navigation bar's right text opens the report history.
 */
package com.obvalia.report.view

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import cn.cydevex.ResourcesUtils
import cn.cydevex.webimage.ImageLoaderImpl
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.image.MemberInfo
import com.obvalia.report.R
import com.obvalia.report.databinding.ActivityReportStudentBinding
import com.obvalia.report.view_model.ReportStudentViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import java.util.Locale
import kotlin.jvm.JvmField

/**
 * The route path and the two Autowired names are the keys callers must use, and the fields stay at
 * their defaults until inject runs.
 */
@Route(path = "/report/activity/student")
class ReportStudentActivity : BaseBindingActivity<ReportStudentViewModel, ActivityReportStudentBinding>() {
    @JvmField
    @Autowired(name = "student")
    var student: MemberInfo? = null

    @JvmField
    @Autowired(name = "lesson_id")
    var lessonId: Long = 0L

    override fun getLayoutResId(): Int {
        return R.layout.activity_report_student
    }

    override fun initData(): Boolean {
        ARouter.getInstance().inject(this)

        // Setup runs only when a student was passed and lessonId is positive, so the default
        // lessonId of 0 returns false and the view model is never set up.
        return if (student != null && lessonId > 0) {
            mViewModel.setup(student!!, lessonId)
            true
        } else {
            false
        }
    }

    override fun initObserver() {
        mViewModel.observeAvatar(this) { url: String? ->
            ImageLoaderImpl.getInstance().displayCircleImage(
                url,
                mBindingView.imgAvatar,
                R.drawable.default_avatar
            )
        }
        mViewModel.observeName(this) { name: String? ->
            mBindingView.textName.text = name
        }
        // Shows the current length against the fixed limit, for example 15 typed characters shows
        // "15 / 2000".
        mViewModel.observeTextCount(this) { count: Int? ->
            mBindingView.textCount.text = String.format(
                Locale.getDefault(),
                "%d / %d",
                count,
                2000
            )
        }
    }

    override fun initViews() {
        mBindingView.navBar.setRightText(getString(R.string.report_history))
        mBindingView.navBar.setRightTextColor(ResourcesUtils.getColor(this, R.color.nav_right_text))
    }

    override fun registerListeners() {
        mBindingView.btnConfirm.setOnClickListener {
            val content = mBindingView.etContent.text?.toString()
            // A null or empty text shows a toast and skips the submit, so content is non-null in
            // the else branch.
            if (TextUtils.isEmpty(content)) {
                RendavelToastUtils.showShortToastRes(R.string.report_content_empty)
            } else {
                // On success a toast is shown and the screen closes. A failure does nothing, so
                // the typed text stays in place.
                mViewModel.submitReport(content!!, {
                    RendavelToastUtils.showShortToastRes(R.string.report_success)
                    finish()
                }, { })
            }
        }
        mBindingView.navBar.setOnRightTextClick {
            mViewModel.openHistory(this)
        }
        mBindingView.etContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s?.length ?: 0

                // The report text is limited to 2000 characters
                if (length > 2000) {
                    RendavelToastUtils.showShortToast("your message is too long")
                    mBindingView.etContent.setText(s.toString().substring(0, 2000))
                    mBindingView.etContent.setSelection(2000)
                    mViewModel.updateTextCount(2000)
                } else {
                    mViewModel.updateTextCount(s?.length ?: 0)
                }
            }
        })
    }
}
