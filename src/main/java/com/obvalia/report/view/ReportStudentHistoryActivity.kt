/*
 * Lists the reports already written about one student. start puts the student id into the intent,
 * initData reads it back and asks the view model to load the reports, and each list the view model
 * emits is bound to the query view with a new adapter. A popup sheet, shown or hidden by the
 * filter button, switches the view model between its current and all filters.
 */
package com.obvalia.report.view

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import cn.cydevex.ResourcesUtils
import cn.cydevex.ui.BaseListAdapter2
import cn.cydevex.ui.OnItemClickListener
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.baselogic.popup.dialog.PopUpActionSheet
import com.obvalia.report.R
import com.obvalia.report.databinding.ActivityReportStudentHistoryBinding
import com.obvalia.report.model.ReportDetailList
import com.obvalia.report.view_model.ReportStudentHistoryViewModel

class ReportStudentHistoryActivity : BaseBindingActivity<ReportStudentHistoryViewModel, ActivityReportStudentHistoryBinding>() {
    companion object {
        /**
         * The long id is stored under the "student" key that initData reads. Passing 0 makes
         * initData return false without loading anything.
         */
        fun start(context: Context, student: Long) {
            val intent = Intent(context, ReportStudentHistoryActivity::class.java)
            intent.putExtra("student", student)
            context.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_report_student_history
    }

    override fun initData(): Boolean {
        val id = intent.getLongExtra("student", 0L)

        if (id == 0L) {
            return false
        }

        mViewModel.loadReports(id)
        return true
    }

    override fun initObserver() {
        // Each emitted list gets a new adapter and the click listener is set again. Tapping an
        // item only hides the filter popup.
        mViewModel.observeReportList(this) { list: ReportDetailList ->
            mBindingView.qvReports.bindQuery(list, ReportStudentHistoryAdapter(this, list))
            mBindingView.qvReports.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseListAdapter2<*, *>, view: View, position: Int) {
                    mBindingView.popFilters.visibility = View.GONE
                }
            })
        }
        // After a refresh the list jumps back to its first row.
        mViewModel.observeRefresh(this) {
            mBindingView.qvReports.scrollToTop()
        }
    }

    override fun initViews() {
        mBindingView.popFilters.setConfirmOptions(false)
        // The arrow is placed at index 0 toward the end edge, offset by the filter_popup_margin
        // dimension converted to an int.
        mBindingView.popFilters.setArrowPosition(0, Gravity.END, ResourcesUtils.getDimension(this, R.dimen.filter_popup_margin).toInt())
        mBindingView.popFilters.setItems(
            arrayListOf(
                PopUpActionSheet.PopupItem(1, getString(R.string.records_filter_current)),
                PopUpActionSheet.PopupItem(2, getString(R.string.records_filter_all))
            ), object : PopUpActionSheet.OnPopupActionSheetItem {
                override fun onItemsSelected(checkedItemIds: ArrayList<Int>) {
                    // Any selection that contains id 1 applies the current filter. Every other
                    // case, including an empty selection, applies the all filter.
                    if (checkedItemIds.contains(1)) {
                        mViewModel.filterCurrent()
                    } else {
                        mViewModel.filterAll()
                    }
                }
            }
        )
    }

    override fun registerListeners() {
        mBindingView.btnFilter.setOnClickListener {
            // Each tap flips the popup between visible and gone.
            if (mBindingView.popFilters.visibility == View.VISIBLE) {
                mBindingView.popFilters.visibility = View.GONE
            } else {
                mBindingView.popFilters.visibility = View.VISIBLE
            }
        }
    }
}
