/*
 * Builds one data-bound row per report in a student's history. createItemView inflates the row
 * layout and stores its binding in the root view's tag. bindItemView fills that binding from the
 * report at the given position with the student's avatar and name, the report text and its
 * creation time.
 */
package com.obvalia.report.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import cn.cydevex.data.list.BaseList
import cn.cydevex.ui.BaseListAdapter2
import cn.cydevex.util.GeneralTimeUtil
import cn.cydevex.webimage.ImageLoaderImpl
import com.obvalia.image.MemberInfo
import com.obvalia.report.R
import com.obvalia.report.databinding.ViewItemReportStudentHistoryBinding
import com.obvalia.report.model.ReportDetail

class ReportStudentHistoryAdapter(
    context: Context, list: BaseList<out ReportDetail>
) : BaseListAdapter2<ViewItemReportStudentHistoryBinding, ReportDetail>(context, list) {

    override fun createItemView(
        position: Int,
        parent: ViewGroup
    ): View {
        val itemBinding: ViewItemReportStudentHistoryBinding = DataBindingUtil.inflate<ViewItemReportStudentHistoryBinding>(
            LayoutInflater.from(context), R.layout.view_item_report_student_history, parent, false
        )!!
        // Storing the binding in the tag keeps it reachable from the returned row view.
        itemBinding.root.tag = itemBinding
        return itemBinding.getRoot()
    }

    override fun bindItemView(
        position: Int,
        binding: ViewItemReportStudentHistoryBinding?
    ) {
        val detail = getItem(position)

        val student: MemberInfo? = detail.student
        // With no student, the avatar URL is null and the default avatar drawable is passed as the
        // fallback, and the name text is set to null.
        ImageLoaderImpl.getInstance().displayCircleImage(
            student?.avatarUrl(), binding?.imgAvatar, R.drawable.default_avatar
        )
        binding?.textName?.text = student?.name()
        binding?.textContent?.text = detail.content
        // createTime is multiplied by 1000 before formatting, so it is read as seconds and turned
        // into milliseconds, for example 1700000000 becomes 1700000000000.
        binding?.textTime?.text =
            GeneralTimeUtil.formatTime(detail.createTime * 1000)
    }
}
