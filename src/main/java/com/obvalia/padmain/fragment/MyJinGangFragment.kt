/*
 * Shows one page of shortcut items as a vertical grid and routes taps on them. newInstance puts
 * the page's models and column count into the arguments. initViews reads them back, sets a
 * GridLayoutManager with that span count, attaches MyJinGangAdapter over items and then copies the
 * models into items. Taps come back through onHalfClick, which logs an analytics event when a tag
 * is given and starts the route with clearFragments set.
 */
package com.obvalia.padmain.fragment

import android.os.Bundle
import android.text.TextUtils

import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obvalia.baselogic.fragment.AdapterHalfClickListener
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.log.Param
import com.obvalia.padmain.R
import com.obvalia.padmain.adapter.MyJinGangAdapter
import com.obvalia.padmain.databinding.FragmentMyJingangBinding
import com.obvalia.padmain.model.MyMineModel

@StabilityInferred(parameters = 0)
class MyJinGangFragment : BaseFragment<FragmentMyJingangBinding>(), AdapterHalfClickListener {

    private val items = ObservableArrayList<MyMineModel>()

    override fun getLayoutResId(): Int {
        return R.layout.fragment_my_jingang
    }

    override fun initViews() {
        // Falls back to 3 columns when there are no arguments or no spanCount key.
        val spanCount = arguments?.getInt("spanCount", 3) ?: 3
        dataBindingView.recyclerView.layoutManager = GridLayoutManager(mActivity, spanCount, RecyclerView.VERTICAL, false)
        dataBindingView.recyclerView.adapter = MyJinGangAdapter(mActivity, items, this)

        // A missing value, or one that is not this list type, leaves the grid empty.
        val list = arguments?.getSerializable("data") as? ObservableArrayList<MyMineModel>
        if(list != null) {
            items.addAll(list)
        }
    }

    override fun onHalfClick(route: String, params: Param, tag: String) {
        //点击金刚区的图标时关闭二级页面
        if(!TextUtils.isEmpty(tag)) {
            UMAnalyticsHelper.onEvent(mActivity, "Pad", tag)
        }
        params.put("clearFragments", true)
        mFragmentTransactor?.transactActivity(route, params)
    }

    companion object {
        /**
         * Page data goes through the Bundle rather than constructor fields because the arguments
         * are kept when the fragment is recreated.
         */
        fun newInstance(lists: ObservableArrayList<MyMineModel>, spanCount: Int): MyJinGangFragment {
            val fragment = MyJinGangFragment();
            val argument = Bundle()
            argument.putSerializable("data", lists)
            argument.putInt("spanCount", spanCount)
            fragment.arguments = argument;
            return fragment;
        }
    }
}
