/*
 * Maps an integer section type to a newly constructed home-screen view, each built from the same
 * context and parent. Types 0 through 10 each have a view; any other value throws
 * IllegalArgumentException.
 */
package com.rendavel.home.junior.view.home

import android.content.Context
import android.view.ViewGroup
import com.rendavel.junior.model.IHomeOrderData

object HomeViewFactory {

    fun createView(context : Context, parent : ViewGroup, viewType: Int) : IHomeView<IHomeOrderData> {
        val view = when (viewType) {
            0 -> {
                HomeRefundView(context, parent)
            }
            1 -> {
                HomeBannerView(context, parent)
            }
            2 -> {
                HomeMakeupAmountView(context, parent)
            }
            3 -> {
                HomeOrderCardView(context, parent)
            }
            4 -> {
                HomeLinearOperationView(context, parent)
            }
            5 -> {
                HomeFreeTrialGuideView(context, parent)
            }
            6 -> {
                HomeCourseCardView(context, parent)
            }
            7 -> {
                HomeTrialCardView(context, parent)
            }
            8 -> {
                HomeLinearAdvertiseView(context, parent)
            }
            9 -> {
                HomeServiceView(context, parent)
            }
            10 -> {
                HomeRecCourseView(context, parent)
            }
            else -> {
                throw IllegalArgumentException("viewType : $viewType no counterpart view")
            }
        }

        // Unchecked cast: generics are erased, so callers must give each view its own data type;
        // for example, type 7 (HomeTrialCardView) needs HomeEntityData<AppointmentAndCourseData>,
        // and other data fails at runtime inside setData.
        return view as IHomeView<IHomeOrderData>
    }
}
