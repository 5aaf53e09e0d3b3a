/*
 * Collects a free-text reason and files it as a report against either a user or a live item. On a
 * submit click the reason must be non-empty. With a positive uId the report goes through
 * ReportOperation.reportUser; otherwise lid and reason are posted to "/ugc/live/user/report" and
 * the reply is handled in onReportTaskDone. Both paths toast success and finish the host activity,
 * or toast the returned error message.
 */
package com.obvalia.report.view

import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.network.HttpTask
import com.obvalia.report.R
import com.obvalia.report.databinding.FragmentIllegalityReportBinding
import com.obvalia.report.operation.ReportOperation
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseui.toast.RendavelToastUtils

/**
 * 举报不良
 */
@Route(path = "/report/fragment/illegality")
class ReportIllegalityFragment :
    BaseFragment<FragmentIllegalityReportBinding>() {
    override fun getLayoutResId(): Int = R.layout.fragment_illegality_report

    override fun getNavBar(): View = dataBindingView.navBar

    override fun initData(): Boolean {
        return true
    }

    override fun initViews() {
        if (BaseApp.isAlternateStyle()) {
            dataBindingView.btnSubmit.setBackgroundResource(R.drawable.bg_submit_alternate)
        }
        dataBindingView.navBar.setBackViewClickListener {
            // Steps back through mFragmentTransactor when one is set. The host activity's back
            // handling runs only when that expression yields null.
            mFragmentTransactor?.transactBack() ?: activity?.onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        dataBindingView.btnSubmit.setOnClickListener {
            // An empty reason stops here. The click is tracked before returning because the early
            // return skips the tracking call at the end.
            if (TextUtils.isEmpty(dataBindingView.etReason.text)) {
                RendavelToastUtils.showLongToastRes(R.string.report_reason_empty)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            // A uId of 0, the default when none is passed, or a negative uId falls through to the
            // live report. For example, uId = 0 and lId = 42 sends lid=42.
            if (uId > 0) {
                ReportOperation.reportUser(
                    activity,
                    uId,
                    dataBindingView.etReason.text.toString(),
                    object : ReportOperation.OnReportUserResult {
                        override fun onSuccess() {
                            RendavelToastUtils.showShortToastRes(R.string.report_success)
                            // mActivity is nullable, so finishing is skipped when it is null.
                            val act = mActivity
                            act?.finish()
                        }

                        override fun onFailed(errorMessage: String?) {
                            RendavelToastUtils.showLongToast(errorMessage)
                        }
                    })
            } else {
                // The reason text is read at click time. The finished task is routed to
                // onReportTaskDone.
                HttpTaskBuilder("/ugc/live/user/report")
                    .setLifecycleOwner(activity).addParam("lid", lId).addParam("reason", dataBindingView.etReason.text.toString())
                    .setListener { httpTask -> onReportTaskDone(httpTask) }.execute()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Mirrors the reportUser callbacks: success toasts and finishes the host activity, and failure
     * shows the result's errorMessage().
     */
    private fun onReportTaskDone(httpTask: HttpTask) {
        val result = httpTask.result
        if (result.success) {
            RendavelToastUtils.showShortToastRes(R.string.report_success)
            mActivity?.finish()
        } else {
            RendavelToastUtils.showLongToast(result.errorMessage())
        }
    }

    /**
     * These default to 0 when the route supplies no value. A uId of 0 selects the live-report
     * path.
     */
    @JvmField
    @Autowired(name = "lId")
    var lId: Long = 0

    @JvmField
    @Autowired(name = "uId")
    var uId: Long = 0
}
