/*
 * Shows a short preview of certificates and award badges in two sections, each capped at a fixed
 * count, with a more button that routes to a full list when there are more items. initViews
 * creates the view model, observes its certificate and badge LiveData, then starts both fetches.
 * Each observer rebuilds its own section's adapter and then recomputes the shared empty view. That
 * empty view is shown only when both section containers are GONE, so it is correct only after both
 * sections have been set.
 */
package com.obvalia.junior.badge.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.junior.badge.R
import com.obvalia.junior.badge.adapter.AwardBadgeListAdapter
import com.obvalia.junior.badge.adapter.AwardCertificateListAdapter
import com.obvalia.junior.badge.databinding.JuniorBadgeAwardBadgeAndCertificateBinding
import com.obvalia.junior.badge.model.AwardJuniorBadge
import com.obvalia.junior.badge.model.Certificate
import com.obvalia.junior.badge.viewmodel.AwardBadgeAndCertificateViewModel
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

/**
 * Description: 奖章和证书列表界面
 */
class AwardBadgeAndCertificateFragment : Fragment() {
    private lateinit var binding: JuniorBadgeAwardBadgeAndCertificateBinding
    private lateinit var viewModel: AwardBadgeAndCertificateViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.junior_badge_award_badge_and_certificate,
            container,
            false
        )
        initViews()
        return binding.root
    }

    /**
     * Shows at most count certificates. For example, with count 2 and five certificates, the
     * adapter gets the first two and the more button routes to the full list. An empty list hides
     * the whole section.
     */
    private fun updateCertificates(count: Int, list: ArrayList<Certificate>) {
        if (list.isEmpty()) {
            binding.certificateContainer.visibility = View.GONE
        } else {
            binding.certificateContainer.visibility = View.VISIBLE
            binding.certificateList.adapter =
                AwardCertificateListAdapter(activity!!, if (list.size > count) list.subList(0, count) else list)
            if (list.size > count) {
                binding.certificateMore.visibility = View.VISIBLE
                // A new listener replaces the old one on each emission, so the click always uses
                // the latest list.
                binding.certificateMore.setOnClickListener {
                    navigateToCertificateList(list, it)
                }
            } else {
                binding.certificateMore.visibility = View.GONE
            }
        }
        updateEmptyState()
    }

    /**
     * Only the list's size goes into the count extra. The certificates themselves and the view
     * argument are not passed along.
     */
    private fun navigateToCertificateList(list: ArrayList<Certificate>, view: View?) {
        ARouter.getInstance()
            .build("/badge/junior/certificate/list")
            .withInt("count", list.size)
            .navigation()
    }

    /**
     * A null list returns early and leaves both the section and the empty view as they were.
     * Unlike updateCertificates, the more-button check also runs for an empty list. There size 0
     * never exceeds count, so the button is hidden.
     */
    private fun updateAwards(count: Int, list: List<AwardJuniorBadge>?) {
        if (list == null) {
            return
        }
        if (list.isEmpty()) {
            binding.badgeContainer.visibility = View.GONE
        } else {
            binding.badgeContainer.visibility = View.VISIBLE
            binding.badgeList.adapter =
                AwardBadgeListAdapter(activity!!, if (list.size > count) list.subList(0, count) else list)
        }
        if (list.size > count) {
            binding.badgeMore.visibility = View.VISIBLE
            binding.badgeMore.setOnClickListener {
                navigateToAwardList(list, it)
            }
        } else {
            binding.badgeMore.visibility = View.GONE
        }
        updateEmptyState()
    }

    private fun navigateToAwardList(list: List<AwardJuniorBadge>, view: View?) {
        ARouter.getInstance()
            .build("/badge/junior/award/list")
            .withInt("count", list.size)
            .navigation()
    }

    /**
     * This runs after every section update. Until the other source first emits, that section keeps
     * the visibility set in the layout.
     */
    private fun updateEmptyState() {
        if (binding.badgeContainer.visibility == View.GONE && binding.certificateContainer.visibility == View.GONE) {
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.GONE
        }
    }

    private fun initViews() {
        // The view model is created against the activity and its application, not this fragment.
        viewModel = RendaVelViewModel.create(
            activity!!.application,
            activity!!,
            AwardBadgeAndCertificateViewModel::class.java
        )

        // The preview shows two certificates and six badges before the more buttons appear.
        viewModel.getCertificates().observe(this) { list ->
            updateCertificates(2, list)
        }

        viewModel.getAwardBadges().observe(this) { list ->
            updateAwards(6, list)
        }

        // The fetches start only after both observers are attached.
        viewModel.fetchOldCertificates()

        viewModel.fetchGotBadges()
    }
}
