/*
 * Maps an integer view type to a new home-section view built with the given context and parent.
 * Every call constructs a fresh instance and nothing is cached. Types without a branch, such as 5,
 * 6, 12, 20 or any negative number, throw IllegalArgumentException.
 */
package com.rendavel.junior.view.home

import android.content.Context
import android.view.ViewGroup
import com.rendavel.junior.model.IHomeOrderData

object HomeViewFactory {

    /**
     * The cast to IHomeView<IHomeOrderData> is unchecked because generics are erased, so the
     * caller must pass each view data of its own declared type, e.g. HomeListData<Poster> for type
     * 21; a different data class fails with ClassCastException at bind.
     */
    fun createView(context: Context, parent: ViewGroup, viewType: Int): IHomeView<IHomeOrderData>{

        return  when (viewType) {
            0 -> HomeRefundView(
                context,
                parent
            )
            1 -> HomeBannerView(
                context,
                parent
            )
            2 -> HomeImportantNoticeView(
                context,
                parent
            )
            3 -> HomeMakeupAmountView(
                context,
                parent
            )
            4 -> {
                HomeOrderCardView(context, parent)
            }
            7 -> {
                HomeFreeTrialGuideView(context, parent)
            }
            8 -> {
                HomeCourseCardView(context, parent)
            }
            9 -> {
                HomeTrialCardView(context, parent)
            }
            10 -> {
                HomeLinearOperationView(context, parent)
            }
            11 -> {
                HomeCourseListView(context, parent)
            }

            13 -> {
                HomeLinearAdvertiseView(context, parent)
            }
            14 -> {
                HomePictureBookCardView(context, parent)
            }
            15 -> {
                HomeRecTeacherView(context, parent)
            }
            16 -> {
                HomeRecStudentView(context, parent)
            }
            17 -> {
                HomeRecReadingView(context, parent)
            }
            18 -> {
                HomeRendavelTvView(context, parent)
            }
            19 -> {
                HomeBottomView(context, parent)
            }
            21 -> {
                HomeServiceView(context, parent)
            }
            22 -> {
                HomeRecCourseView(context, parent)
            }
            else -> throw IllegalArgumentException("viewType : $viewType no counterpart view")
        } as IHomeView<IHomeOrderData>
    }
}
