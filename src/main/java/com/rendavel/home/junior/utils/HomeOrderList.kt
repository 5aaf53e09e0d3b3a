/*
 * Keeps the ordered list of home page items that the adapter shows, with one entry per dataId.
 * addOrUpdateData replaces the entry with a matching dataId or appends a new one, then re-sorts by
 * the items' natural order. It never notifies the adapter, so callers follow it with
 * notifyAdapterChanged or refreshItemById once setAdapter has been called.
 */
package com.rendavel.home.junior.utils

import android.annotation.SuppressLint
import com.rendavel.home.junior.adapter.JuniorHomepageAdapter
import com.rendavel.junior.model.IHomeOrderData

class HomeOrderList {

    private val dataList = ArrayList<IHomeOrderData>()

    /**
     * Ids of every entry ever added, checked before scanning dataList for a replacement.
     */
    private val dataIds = ArrayList<Int>()

    private var adapter: JuniorHomepageAdapter? = null

    /**
     * Returns the live list, not a copy, so callers' changes bypass the dataId bookkeeping.
     */
    fun getDataList(): ArrayList<IHomeOrderData> {
        return dataList
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyAdapterChanged() {
        adapter?.notifyDataSetChanged()
    }

    fun refreshItemById(dataId: Int) {
        var index = 0
        for (item in dataList) {
            if (item.dataId == dataId) {
                adapter?.notifyItemChanged(index, item.homeViewType)
                break
            }
            index++
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addOrUpdateData(data: IHomeOrderData) {
        if (dataIds.contains(data.dataId)) {
            var index = 0
            for (item in dataList) {
                if (data.dataId == item.dataId) {
                    dataList[index] = data
                    break
                }
                index++
            }
        } else {
            dataIds.add(data.dataId)
            dataList.add(data)
        }
        dataList.sort()
    }

    fun setAdapter(adapter: JuniorHomepageAdapter?) {
        this.adapter = adapter
    }
}
