/*
 * Supplies issue-type rows to a ListView, showing each item's description through a data-bound row
 * layout and reusing the binding of recycled views. Use the two-argument constructor: the
 * no-argument primary constructor leaves the lateinit fields unset, so any adapter call would
 * throw.
 */
package com.obvalia.report.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import androidx.databinding.DataBindingUtil

import com.obvalia.report.R
import com.obvalia.report.databinding.ViewItemReportLessonIssueTypeBinding
import com.obvalia.report.model.ReportLessonIssueType

import java.util.ArrayList

class ReportLessonIssueTypeAdapter() : BaseAdapter() {
    private lateinit var types: ArrayList<ReportLessonIssueType>
    private lateinit var context: Context

    constructor(context: Context, types: ArrayList<ReportLessonIssueType>) : this() {
        this.types = types
        this.context = context
    }

    override fun getCount(): Int {
        return types.size
    }

    override fun getItem(position: Int): Any {
        return types[position]
    }

    /**
     * Every row reports id 0, so ids cannot tell items apart.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding: ViewItemReportLessonIssueTypeBinding
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_item_report_lesson_issue_type, parent, false)
        } else {
            // A recycled view must carry a data binding, as views inflated here do; otherwise the
            // !! throws.
            binding = DataBindingUtil.getBinding(convertView)!!
        }
        val item = getItem(position) as ReportLessonIssueType
        binding.tvDescription.text = item.description
        return binding.getRoot()
    }
}
