/*
 * Lists the user's junior badges in a vertical RecyclerView, with a loading mask, pull-to-refresh
 * and an empty view. initData creates the view model and an adapter over an empty list. initViews
 * then shows the mask, attaches the adapter and its click listener, and observes the badge
 * LiveData. Each emission hides the mask, ends the refresh, and either fills the adapter or shows
 * the empty view. Route clicks from the adapter go to a transactor or to the router.
 */
package com.obvalia.junior.badge.ui

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.junior.badge.R
import com.obvalia.junior.badge.adapter.BadgeListAdapter
import com.obvalia.junior.badge.databinding.JuniorBadgeViewBadgeListFragmentBinding
import com.obvalia.junior.badge.model.JuniorBadge
import com.obvalia.junior.badge.viewmodel.JuniorBadgeViewModel
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.LogEx

class BadgeListFragment : BaseFragment<JuniorBadgeViewBadgeListFragmentBinding>(), BadgeListAdapter.OnClickListener {
    private lateinit var viewModel: JuniorBadgeViewModel
    private lateinit var adapter: BadgeListAdapter

    private fun observeBadges() {
        viewModel.getJuniorBadges().observe(this, Observer {
            showBadges(it)
        })
    }

    /**
     * Null and empty lists are handled the same way: content is hidden and mayaNull is shown.
     */
    private fun showBadges(badges: List<JuniorBadge>?) {
        dataBindingView.mask.visibility = View.GONE
        dataBindingView.ptr.refreshComplete()

        if (badges != null && badges.size > 0) {
            // The break limits the analytics event to at most one per emission, sent as soon as
            // any finished badge is found.
            for (juniorBadge in badges) {
                if (juniorBadge.finish) {
                    UMAnalyticsHelper.onEvent(activity, "My_Certificate", "用户有已经完成的成就")
                    break
                }
            }

            dataBindingView.content.visibility = View.VISIBLE
            dataBindingView.mayaNull.visibility = View.GONE
            adapter.setData(badges)
            adapter.notifyDataSetChanged()
        } else {
            dataBindingView.content.visibility = View.GONE
            dataBindingView.mayaNull.visibility = View.VISIBLE
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.junior_badge_view_badge_list_fragment
    }

    /**
     * The fragment transactor is preferred. If both it and mActivity are null, the click does
     * nothing.
     */
    override fun onRouteClick(route: String) {
        if (mFragmentTransactor != null) {
            mFragmentTransactor!!.transactActivity(route, Param())
        } else if (mActivity != null) {
            RouterConstants.navigate(mActivity, route)
        }
    }

    override fun initData(): Boolean {
        viewModel = RendaVelViewModel.create(activity!!.application, activity!!, JuniorBadgeViewModel::class.java, activity)
        LogEx.logDebug("mViewViewModel:${viewModel}")
        // The adapter must exist before initViews attaches it, so initData has to run first.
        adapter = BadgeListAdapter(viewModel, arrayListOf())
        return true
    }

    override fun initViews() {
        // The mask stays visible until the first emission reaches showBadges.
        dataBindingView.mask.visibility = View.VISIBLE
        dataBindingView.content.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        dataBindingView.content.adapter = adapter

        adapter.setOnClickListener(this)

        observeBadges()
    }
}
