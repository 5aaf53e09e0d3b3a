/*
 * Keeps the homepage items in sorted order and forwards change notices to an attached adapter.
 * addOrUpdateData replaces an item whose dataId is already known or appends a new one. It then
 * re-sorts the list by the items' Comparable order. Nothing is ever removed from dataList or
 * dataIds.
 */
package com.rendavel.junior.utils

import android.annotation.SuppressLint
import com.rendavel.junior.adapter.JuniorHomepageAdapter
import com.rendavel.junior.model.IHomeOrderData

class HomeOrderList {

    val dataList = ArrayList<IHomeOrderData>()
    private val dataIds = ArrayList<Int>()

    internal var adapter: JuniorHomepageAdapter? = null

    fun refreshItemById(id: Int) {
        dataList.forEachIndexed { index, data ->
            if (id == data.dataId) {
                adapter?.notifyItemChanged(index, data.homeViewType)
                return
            }
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    fun addOrUpdateData(data: IHomeOrderData) {
        if (dataIds.contains(data.dataId)) {
            run loop@{
                dataList.forEachIndexed { index, storedData ->
                    if (data.dataId == storedData.dataId) {
                        dataList[index] = data
                        return@loop
                    }
                }
            }
        } else {
            dataIds.add(data.dataId)
            dataList.add(data)
        }
        // Sorting runs on every call, but no adapter notice is sent, so callers must follow with
        // notifyDataSetChanged for the change to show.
        dataList.sort()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyDataSetChanged() {
        adapter?.notifyDataSetChanged()
    }
}
