/*
 * Shows a trial card section that stays hidden unless the data carries an entity. The binding is
 * inflated lazily on first access through rootView or bind, and bind forwards the entity's student
 * flag, card data and cache flag to the card view.
 */
package com.rendavel.junior.view.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.ItemJuniorHomeTrialCardBinding
import com.rendavel.home.junior.model.AppointmentAndCourseData
import com.rendavel.home.junior.model.HomeEntityData

class HomeTrialCardView(val context: Context, val parent: ViewGroup) :
    IHomeView<HomeEntityData<AppointmentAndCourseData>> {

    private val binding: ItemJuniorHomeTrialCardBinding by lazy {
        DataBindingUtil.inflate<ItemJuniorHomeTrialCardBinding>(
            LayoutInflater.from(context),
            R.layout.item_junior_home_trial_card, parent, false
        )
    }

    override val rootView: View
        get() = binding.root

    override fun bind(data: HomeEntityData<AppointmentAndCourseData>?) {
        // A null data object or a null entity hides the card through the elvis branch; a later
        // bind with an entity shows it again.
        data?.entity?.let {
            binding.trialCardView.visibility = View.VISIBLE
            binding.trialCardView.bind(it.isOfficialStudent, it.trialCardData, it.isCache)
        } ?: let {
            binding.trialCardView.visibility = View.GONE
        }
    }
}
