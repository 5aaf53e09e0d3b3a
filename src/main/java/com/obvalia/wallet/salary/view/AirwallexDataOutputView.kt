/*
 * Shows one read-only title and value pair from an AirewallexData. setAirwallexData stores the
 * item and pushes its fields into the inflated binding.
 */
package com.obvalia.wallet.salary.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.obvalia.wallet.R
import com.obvalia.wallet.databinding.SettingsViewAirwallexDataOutputBinding
import com.obvalia.wallet.salary.model.AirewallexData

class AirwallexDataOutputView : FrameLayout {

    private var binding: SettingsViewAirwallexDataOutputBinding? = null
    private var data: AirewallexData? = null

    private fun inflateBinding() {
        binding = DataBindingUtil.inflate<SettingsViewAirwallexDataOutputBinding>(
            LayoutInflater.from(context),
            R.layout.settings_view_airwallex_data_output,
            this,
            true
        )
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Every constructor delegates here, so the layout is inflated and attached as this view's
        // child once.
        inflateBinding()
    }

    fun setAirwallexData(airwallexData: AirewallexData) {
        this.data = airwallexData
        binding?.tvTitle?.text = airwallexData.title
        // The value goes into the hint, not the text, so it is displayed in hint style while the
        // view's text stays empty.
        binding?.tvValue?.hint = airwallexData.value
    }
}
