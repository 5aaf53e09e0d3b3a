/*
 * Shows the certificates reported by a view model in gvList. onCreate obtains the view model.
 * onCreateView inflates the binding and then starts observing. Each non-empty emission replaces
 * the list's adapter, while a null or empty emission leaves the current adapter in place.
 */
package com.obvalia.junior.badge.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.obvalia.junior.badge.R
import com.obvalia.junior.badge.adapter.AwardCertificateListAdapter
import com.obvalia.junior.badge.databinding.JuniorBadgeViewAwardCertificateListFragmentBinding
import com.obvalia.junior.badge.model.Certificate
import com.obvalia.junior.badge.viewmodel.AwardBadgeAndCertificateViewModel
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

/**
 * 获得的证书列表
 */
class AwardCertificateListFragment : Fragment() {
    /**
     * Obtained through RendaVelViewModel.create with the host activity, so onCreate must run
     * before observeViewModel reads it.
     */
    private lateinit var viewModel: AwardBadgeAndCertificateViewModel
    private lateinit var binding: JuniorBadgeViewAwardCertificateListFragmentBinding

    private fun observeViewModel() {
        viewModel.getCertificates().observe(this, Observer {
            showCertificates(it)
        })
    }

    /**
     * A new adapter is built for every non-empty list. If the fragment has no activity at that
     * moment, the update is dropped.
     */
    private fun showCertificates(certificates: java.util.ArrayList<Certificate>?) {
        if (certificates != null && certificates.size > 0) {
            activity?.let {
                binding.gvList.adapter = AwardCertificateListAdapter(it, certificates)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // activity!! throws if the fragment is not attached when onCreate runs.
        viewModel = RendaVelViewModel.create(
            activity!!.application,
            activity!!,
            AwardBadgeAndCertificateViewModel::class.java) as AwardBadgeAndCertificateViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding =
            DataBindingUtil.inflate<JuniorBadgeViewAwardCertificateListFragmentBinding>(inflater, R.layout.junior_badge_view_award_certificate_list_fragment, container, false) as JuniorBadgeViewAwardCertificateListFragmentBinding

        // Observation starts only after binding is assigned, because showCertificates writes to
        // binding.gvList.
        observeViewModel()

        return binding.root
    }

}
