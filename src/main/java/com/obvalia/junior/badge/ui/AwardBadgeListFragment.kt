/*
 * Displays award badges in a two-column vertical grid, or an empty view when there are none. The
 * view model and an adapter with an empty list are created in onCreate. onCreateView attaches the
 * grid layout and that adapter, then observes the badge LiveData. Each emission replaces the
 * adapter's whole list and redraws it.
 */
package com.obvalia.junior.badge.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvalia.junior.badge.R
import com.obvalia.junior.badge.adapter.AwardBadgeListRecyclerAdapter
import com.obvalia.junior.badge.databinding.JuniorBadgeViewAwardBadgeListFragmentBinding
import com.obvalia.junior.badge.model.AwardJuniorBadge
import com.obvalia.junior.badge.viewmodel.JuniorBadgeViewModel
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.LogEx

/**
 * Description: 奖品墙展示的Fragment
 */
class AwardBadgeListFragment : Fragment() {
    private lateinit var binding: JuniorBadgeViewAwardBadgeListFragmentBinding
    private lateinit var recyclerAdapter: AwardBadgeListRecyclerAdapter

    private lateinit var viewModel: JuniorBadgeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = RendaVelViewModel.create(
            activity!!.application,
            activity!!,
            JuniorBadgeViewModel::class.java,
            activity
        )

        LogEx.logDebug("mViewViewModel:$viewModel")
        // The adapter is created once per fragment instance and is reattached to the RecyclerView
        // each time onCreateView runs.
        recyclerAdapter = AwardBadgeListRecyclerAdapter(ArrayList())
    }


    private fun observeViewModel() {
        viewModel.getAwardBadges().observe(this) { list ->
            updateList(list)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.junior_badge_view_award_badge_list_fragment,
                container, false
            )
        // Two columns are laid out vertically, so badges fill the grid row by row.
        binding.recyclerView.layoutManager = GridLayoutManager(container?.context, 2, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = recyclerAdapter
        observeViewModel()
        return binding.root
    }


    /**
     * A null list counts as zero badges. Null or empty hides the grid and shows the empty view,
     * but leaves the adapter's previous list in place. The !! is reached only when the size is
     * positive, so badges is non-null there.
     */
    private fun updateList(badges: List<AwardJuniorBadge>?) {
        val badgeCount = badges?.size ?: 0
        if (badgeCount > 0) {
            binding.recyclerView.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
            recyclerAdapter.list = badges!!
            // The whole list was swapped, so every item is rebound rather than diffed.
            recyclerAdapter.notifyDataSetChanged()
        } else {
            binding.recyclerView.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
        }
    }
}
