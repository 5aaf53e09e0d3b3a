/*
 * Shows a HomepageThirdGroupData list through the rvAdmin view of a lazily inflated layout. When
 * the list is null or empty, layoutStudentRec is hidden instead. Payload updates go through
 * IHomeView's own setDataWithPayloads.
 */
package com.rendavel.home.junior.view.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.rendavel.home.R
import com.rendavel.home.databinding.ItemJuniorHomeRecStudentBinding
import com.rendavel.home.junior.model.HomeListData
import com.rendavel.junior.model.HomepageThirdGroupData

class HomeRecStudentView(val context: Context, val parent: ViewGroup):
    IHomeView<HomeListData<HomepageThirdGroupData>> {

    private val binding by lazy {
        DataBindingUtil.inflate<ItemJuniorHomeRecStudentBinding>(
            LayoutInflater.from(context),
            R.layout.item_junior_home_rec_student,
            parent,
            false,
        )
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun setData(data: HomeListData<HomepageThirdGroupData>?) {
        // The early return leaves rvAdmin's previous content in place, only hidden, so showing the
        // section again requires another non-empty setData.
        if (data?.list == null || data.list.isEmpty()) {
            binding.layoutStudentRec.visibility = View.GONE
            return
        }

        binding.layoutStudentRec.visibility = View.VISIBLE
        // The whole list is handed over on each call. How rvAdmin renders or diffs it is left to
        // its updateView.
        binding.rvAdmin.updateView(data.list)
    }

    override fun setDataWithPayloads(
        data: HomeListData<HomepageThirdGroupData>?,
        payloads: List<Any>
    ) {
        super.setDataWithPayloads(data, payloads)
    }

}
