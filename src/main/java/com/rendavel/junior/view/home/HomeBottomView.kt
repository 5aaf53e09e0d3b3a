/*
 * A home page footer whose bind ignores its data and only attaches click handlers to three text
 * views. Each handler opens a URL taken from RendaVelAppUrlSuffix through
 * RouterConstants.openHttpUrl.
 */
package com.rendavel.junior.view.home

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.ItemJuniorHomeBottomBinding
import com.rendavel.junior.model.IHomeOrderData
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix
import com.obvalia.talk.baseservice.route.RouterConstants

class HomeBottomView(val context: Context, val parent: ViewGroup) : IHomeView<IHomeOrderData> {
    override val rootView: View
        get() = binding.root

    private val binding: ItemJuniorHomeBottomBinding by lazy {
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_junior_home_bottom, parent, false) as ItemJuniorHomeBottomBinding
    }

    /**
     * Calling bind again only replaces the listeners, so repeated binds are harmless.
     */
    override fun bind(data: IHomeOrderData?) {
        binding.tvGovBackup.setOnClickListener {
            onGovBackupClick()
        }
        binding.tvGovBackup2.setOnClickListener {
            onGovBackup2Click()
        }
        binding.tvIcp.setOnClickListener {
            onIcpClick()
        }
    }

    private fun onGovBackupClick() {
        // Passes null in place of an Activity when the context is not an Activity.
        RouterConstants.openHttpUrl(context as? Activity, RendaVelAppUrlSuffix.kGovBackupUrl.getUrl())
    }

    private fun onGovBackup2Click() {
        RouterConstants.openHttpUrl(context as? Activity, RendaVelAppUrlSuffix.kGovBackupUrl2.getUrl())
    }

    private fun onIcpClick() {
        RouterConstants.openHttpUrl(context as? Activity, RendaVelAppUrlSuffix.kIcp.getUrl())
    }
}
