/*
 * Shows a teacher's detailed rating screen. initData reads a score list and an optional owner
 * profile from the fragment arguments, builds the header holder and a paged rating query for that
 * profile, and logs an analytics event. initViews then places the header above the refreshable
 * list, binds the query to a RatingAdapter and starts the first load, so initData must succeed
 * before initViews runs.
 */
package com.rendavel.rating.details

import com.obvalia.talk.profile.rating.ScoreTeacher
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.rendavel.rating.R
import com.rendavel.rating.databinding.FragmentRatingDetailForTeacherBinding
import com.rendavel.rating.student.RatingAdapter
import com.rendavel.rating.student.model.RatingQueryList
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.talk.profile.account.ServerAccountProfile
import com.obvalia.talk.profile.profile.ServicerProfile

import java.util.ArrayList

@Route(path = "/rating/fragment/detail/teacher")
class RatingDetailForTeacherFragment :
    BaseFragment<FragmentRatingDetailForTeacherBinding>() {

    /**
     * Created in initData; initViews dereferences it with !!, so it must be set before views are
     * built.
     */
    private var headerHolder: RatingDetailForTeacherHeaderHolder? = null
    private var queryList: RatingQueryList? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_rating_detail_for_teacher
    }

    override fun initData(): Boolean {
        val mScores =
            if (arguments != null) requireArguments().getSerializable("scores") else null
        val mOwner =
            (if (arguments != null) requireArguments().getSerializable("owner") else null) as ServicerProfile?
        if (mScores !is ArrayList<*>) {
            // Missing arguments leave mScores null, which also fails this check, so the fragment
            // reports that it has no data.
            return false
        }
        // Without an explicit owner, the ServerAccountProfile singleton is used as the profile for
        // both the header and the list.
        if (mOwner == null) {
            val accountProfile = ServerAccountProfile.getInstance()
            headerHolder =
                RatingDetailForTeacherHeaderHolder(context, mScores as ArrayList<ScoreTeacher>, accountProfile)
            // The list is queried by the same profile's id as the header, so both describe one
            // teacher.
            queryList = RatingQueryList(accountProfile.getId())
            headerHolder!!.setCommitCount(accountProfile.getTotalCount())
        } else {
            val profile = mOwner
            headerHolder =
                RatingDetailForTeacherHeaderHolder(context, mScores as ArrayList<ScoreTeacher>, profile)
            queryList = RatingQueryList(profile.getId())
            headerHolder!!.setCommitCount(profile.getTotalCount())
        }
        // The event name depends on the app build: student builds report teacher_homepage, all
        // others teacher_profile.
        UMAnalyticsHelper.onEvent(
            context,
            if (BaseApp.isStudentApp()) "teacher_homepage" else "teacher_profile",
            "点击进入详细评分"
        )
        return true
    }

    override fun initViews() {
        dataBindingView.a.setBackViewClickListener(View.OnClickListener { handleBackClick(this, it) })
        val listView = dataBindingView.b.refreshableView
        listView.addHeaderView(headerHolder!!.getView())
        val adapter = RatingAdapter(context, queryList)
        // More items are requested once the last row becomes visible.
        dataBindingView.b.setLoadMoreOnLastItemVisible(true)
        dataBindingView.b.prepare()
        dataBindingView.b.bind(
            queryList,
            adapter
        )
        // Triggers the first page load after the adapter is bound.
        queryList?.refresh()
    }

    companion object {
        private fun handleBackClick(
            `this` : RatingDetailForTeacherFragment,
            view: android.view.View
        ) {
            // Uses the fragment transactor's back navigation when present, otherwise the host
            // activity's back press; with neither, the click does nothing.
            val transactor = `this`.mFragmentTransactor
            if (transactor != null) {
                transactor.transactBack(-1, null)
            } else if (`this`.mActivity != null) {
                `this`.mActivity?.onBackPressed()
            }
        }
    }

}
