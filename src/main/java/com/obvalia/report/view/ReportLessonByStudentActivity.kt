/*
 * Lets a student report a lesson by picking an issue type from a collapsible list, writing a
 * description and attaching photos, then submitting through the view model. initData hands the
 * current user id and the teacher, lesson and section ids from the intent to the view model.
 * initObserver feeds issue types into the list adapter and displays the chosen type, which also
 * collapses the list. Picked photos arrive as events and are copied before entering the grid
 * adapter. Submit validates the input, shows a progress HUD and dismisses it in either callback.
 */
package com.obvalia.report.view

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import cn.cydevex.ResourcesUtils
import cn.cydevex.ui.widget.XCProgressHUD
import cn.obvalia.picture.operation.InnerPhotoOperation
import cn.obvalia.picture.utils.InnerPhotoThumbnailEditAdapter

import com.obvalia.account.AccountImpl
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.baselogic.utils.WordLengthInputFilter
import com.obvalia.report.R
import com.obvalia.report.databinding.ActivityReportLessonByStudentBinding
import com.obvalia.report.model.ReportLessonIssueType
import com.obvalia.report.view_model.ReportLessonByStudentViewModel
import com.obvalia.talk.baseservice.picture.EventTypePicture
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.Event
import com.obvalia.utils.FormatUtils

import java.util.ArrayList
import java.util.Locale

class ReportLessonByStudentActivity : BaseBindingActivity<ReportLessonByStudentViewModel, ActivityReportLessonByStudentBinding>() {
    /**
     * Created in initViews and used through safe calls. While it is null, submit passes null
     * photos and photo events add nothing.
     */
    private var photoAdapter: InnerPhotoThumbnailEditAdapter? = null
    override fun getLayoutResId(): Int {
        return R.layout.activity_report_lesson_by_student
    }

    override fun initData(): Boolean {
        // A missing extra defaults to 0 for each of these ids.
        val teacherId = intent.getLongExtra("teacher_id", 0)
        val lessonId = intent.getLongExtra("lesson_id", 0)
        val sectionId = intent.getLongExtra("section_id", 0)
        mViewModel.initReportInfo(AccountImpl.getCurrentAccount().getUserId(), teacherId, lessonId, sectionId)
        return true
    }

    override fun initObserver() {
        mViewModel.observeIssueTypes(this) { issueTypes: ArrayList<ReportLessonIssueType>? -> updateIssueTypes(issueTypes) }
        mViewModel.observeSelectedIssueType(this) { issueType: String? -> showSelectedIssueType(issueType) }
    }

    override fun initViews() {
        // Caps the description with WordLengthInputFilter(100), matching the "/100" shown by the
        // counter.
        mBindingView.etDescription.filters = arrayOf<InputFilter>(WordLengthInputFilter(100))
        photoAdapter = InnerPhotoThumbnailEditAdapter(this, null, 6)
        val horizontalSpacing = ResourcesUtils.getDimension(this, R.dimen.photo_grid_spacing).toInt()
        // Three columns, with the same photo_grid_spacing dimension used both horizontally and
        // vertically.
        mBindingView.gvPhotos.numColumns = 3
        mBindingView.gvPhotos.horizontalSpacing = horizontalSpacing
        mBindingView.gvPhotos.verticalSpacing = horizontalSpacing
        mBindingView.gvPhotos.adapter = photoAdapter
    }

    @SensorsDataInstrumented
    fun onClick(view: View?) {
        // A null view maps to id 0, which matches neither branch, so the click is only tracked.
        val viewId = view?.id ?: 0
        if (viewId == R.id.issue_type_container) {
            // Toggles the issue list. The expand icon shows while the list is hidden and the
            // collapse icon while it is shown.
            if (mBindingView.lvIssueTypes.visibility == View.VISIBLE) {
                mBindingView.lvIssueTypes.visibility = View.GONE
                mBindingView.tvIssueType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand, 0)
            } else {
                mBindingView.lvIssueTypes.visibility = View.VISIBLE
                mBindingView.tvIssueType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_collapse, 0)
            }
        } else if (viewId == R.id.btn_submit) {
            // In this code only showSelectedIssueType fills tvIssueType, so empty text means no
            // type has been chosen yet.
            if (TextUtils.isEmpty(mBindingView.tvIssueType.text)) {
                RendavelToastUtils.showLongToastRes(R.string.report_issue_type_empty)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            // The description needs at least 5 words by FormatUtils.getWordCount. For example, a
            // 4-word description toasts and returns.
            if (TextUtils.isEmpty(mBindingView.etDescription.text) || FormatUtils.getWordCount(mBindingView.etDescription.text) < 5) {
                RendavelToastUtils.showLongToastRes(R.string.report_description_too_short)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            // Both the success and failure callbacks dismiss this HUD, so any new exit path must
            // dismiss it too.
            XCProgressHUD.show(this)
            mViewModel.submitReport(this, photoAdapter?.photos, mBindingView.etDescription.text.toString(), {
                XCProgressHUD.dismiss(this@ReportLessonByStudentActivity)
                RendavelToastUtils.showLongToastRes(R.string.report_lesson_success)
                finish()
            }) { errorMessage ->
                XCProgressHUD.dismiss(this@ReportLessonByStudentActivity)
                RendavelToastUtils.showLongToast(errorMessage)
            }
        }
        // The early returns above track the click themselves because they skip this line.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers an empty callback with the view model right after creation.
        mViewModel.setCallback { }
    }

    override fun onEventMainThread(event: Event) {
        // Only inner-photo-selected events are handled here, compared by reference; every other
        // event goes to the base class.
        if (event.getType() === EventTypePicture.kInnerPhotoSelected) {
            val photos = event.getData()
            val photoList = ArrayList<String>()
            // A payload that is not a list yields an empty list, and non-String entries are
            // dropped. For example, ["a", 3, "b"] becomes ["a", "b"].
            if (photos is ArrayList<*>) {
                for (photo in photos) {
                    if (photo is String) {
                        photoList.add(photo)
                    }
                }
            }
            photoAdapter?.addPhotos(InnerPhotoOperation.copyToInnerPhotos(photoList))
        } else {
            super.onEventMainThread(event)
        }
    }

    override fun registerListeners() {
        // Selection goes to the view model by position. Its observer then shows the chosen type
        // and collapses the list.
        mBindingView.lvIssueTypes.setOnItemClickListener { parent, view, position, _ ->
            mViewModel.selectIssueType(position)
            SensorsDataAutoTrackHelper.trackItemClick(parent, view, position)
        }
        mBindingView.etDescription.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Shows the character length against 100, for example 37 characters gives
                // "37/100". A null editable shows 0.
                mBindingView.tvWordCount.text = String.format(Locale.getDefault(), "%d/100", s?.length ?: 0)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun updateIssueTypes(issueTypes: ArrayList<ReportLessonIssueType>?) {
        // A null list becomes an empty one. Each emission replaces the adapter instead of updating
        // the old one.
        mBindingView.lvIssueTypes.adapter = ReportLessonIssueTypeAdapter(this, issueTypes ?: ArrayList())
    }

    private fun showSelectedIssueType(issueType: String?) {
        mBindingView.lvIssueTypes.visibility = View.GONE
        mBindingView.tvIssueType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand, 0)
        mBindingView.tvIssueType.text = issueType
    }

    companion object
}
