/*
 * Shows one category of cabin goods, chosen by parent id and gender, in a four-column grid. The
 * list is built in onViewCreated from the current account, bound with a CabinGoodsAdapter and
 * loaded. While the view exists, the fragment listens on the default EventBus and reloads the list
 * after a GoodsSetSuccess event.
 */
package com.obvalia.cabin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cn.cydevex.ui.widget.list.HeaderGridView
import cn.cydevex.ui.widget.queryview.QueryGridView
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.cabin.model.GoodsList
import com.obvalia.utils.Event
import de.greenrobot.event.EventBus

class CabinGoodsFragment : Fragment() {

    private lateinit var gvGoods: QueryGridView
    private lateinit var adapter: CabinGoodsAdapter
    private var parentId: Long = 0
    private var gender: Int = 0
    private lateinit var mGoodsList: GoodsList

    /**
     * Needs gvGoods and mGoodsList, so it runs only after onCreateView and after the list is built
     * in onViewCreated. Parent ids 1 and 2 get analytics event info; other ids set none.
     */
    private fun initViews() {
        (gvGoods.refreshableView as HeaderGridView).setNumColumns(4)
        adapter = CabinGoodsAdapter(context, mGoodsList)
        when {
            parentId == 1L -> {
                adapter.setEventInfo("My_Room", "点击要更换的装扮")
            }
            parentId == 2L -> {
                adapter.setEventInfo("My_Room", "点击要更换的场景")
            }
        }

        gvGoods.bind(mGoodsList, adapter)
        gvGoods.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_cabin_goods, container, false)
        gvGoods = view.findViewById(R.id.gvGoods)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Called on the main thread by EventBus for posted Event objects; only GoodsSetSuccess
     * triggers a reload.
     */
    fun onEventMainThread(event: Event) {
        when (event.type) {
            GoodsEventType.GoodsSetSuccess -> {
                mGoodsList.refresh()
            }
            else -> {}
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // newInstance stores boxed Long and Int values, which getLong and getInt read back;
        // missing arguments give 0.
        parentId = (arguments?.getLong("parent_id") ?: 0 )
        gender  = arguments?.getInt("gender") ?: 0
        mGoodsList = GoodsList(AccountHelper.getAccount().userId, parentId, gender)
        initViews()

        // Guarded so that a recreated view does not register twice; onDestroyView undoes the
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        mGoodsList.refresh()
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this,view,savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser)
    }

    companion object {
        /**
         * Creates the fragment with the parent id and gender that it reads in onViewCreated.
         */
        fun  newInstance(parentId: Long, gender: Int): CabinGoodsFragment {
            val fragment = CabinGoodsFragment()
            val bundle = Bundle()
            bundle.putSerializable("parent_id", parentId)
            bundle.putSerializable("gender", gender)
            fragment.arguments = bundle
            return fragment
        }
    }
}
