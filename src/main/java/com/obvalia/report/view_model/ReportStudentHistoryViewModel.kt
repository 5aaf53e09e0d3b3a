/*
 * Holds the report list for one student and replaces it with a new ReportDetailList on each filter
 * change. filterAll passes 0 as the teacher id and filterCurrent passes the signed-in account's
 * id. loadReports stores the student id and then applies filterAll, so it must come before either
 * filter call; otherwise they use student id 0.
 */
package com.obvalia.report.view_model

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.obvalia.account.AccountImpl
import com.obvalia.report.model.ReportDetailList
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

/**
 * The reports written on one student: by the current teacher only, or by all teachers.
 */
class ReportStudentHistoryViewModel : RendaVelViewModel() {
    private val reportList = MutableLiveData<ReportDetailList>()
    private val refresh = MutableLiveData<Unit>()
    private var studentId = 0L

    fun loadReports(studentId: Long) {
        this.studentId = studentId
        filterAll()
    }

    fun filterCurrent() {
        load(AccountImpl.getCurrentAccount().getUserId())
    }

    fun filterAll() {
        load(0L)
    }

    private fun load(teacherId: Long) {
        // The new list is published before refresh is called on it. The Unit sent afterwards
        // reaches observers on every call, because LiveData delivers each value set, even an equal
        // one.
        val list = ReportDetailList(teacherId, studentId)
        reportList.value = list
        list.refresh()
        refresh.value = Unit
    }

    fun observeReportList(owner: LifecycleOwner, observer: (ReportDetailList) -> Unit) {
        reportList.observe(owner) { observer(it) }
    }

    fun observeRefresh(owner: LifecycleOwner, observer: (Unit) -> Unit) {
        refresh.observe(owner) { observer(it) }
    }
}
