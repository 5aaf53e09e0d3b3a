/*
 * Home-screen section for a trial card: setData hides the card view when the entity is missing,
 * and otherwise binds the entity's student status, trial card data and cache flag to it.
 */
package com.rendavel.home.junior.view.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.rendavel.home.R
import com.rendavel.home.databinding.ItemJuniorHomeTrialCardBinding
import com.rendavel.home.junior.model.AppointmentAndCourseData
import com.rendavel.home.junior.model.HomeEntityData

class HomeTrialCardView(val context: Context, val parent: ViewGroup) :
    IHomeView<HomeEntityData<AppointmentAndCourseData>> {

    /**
     * Built on first access from the constructor's context and parent, without attaching to
     * parent.
     */
    private val binding by lazy {
        DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            R.layout.item_junior_home_trial_card,
            parent,
            false
        ) as ItemJuniorHomeTrialCardBinding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun setData(data: HomeEntityData<AppointmentAndCourseData>?) {
        if (data?.entity == null) {
            binding.vCardView.isVisible = false
        } else {
            binding.vCardView.isVisible = true
            // The !! re-asserts the null check above, since entity is read again here.
            val cardData = data.entity!!
            binding.vCardView.bind(
                cardData.isOfficialStudent,
                cardData.trialCardData, cardData.isCache
            )
        }
    }

}
