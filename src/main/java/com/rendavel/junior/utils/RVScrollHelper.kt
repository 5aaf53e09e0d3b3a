package com.rendavel.junior.utils

import androidx.recyclerview.widget.RecyclerView

object RVScrollHelper {

    /**
     * The listener stays attached, so function runs on every transition into idle.
     */
    fun runOnceOnScrollIdle(recyclerView: RecyclerView, function: () -> Unit) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // A list that is already idle triggers nothing until it scrolls again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    function()
                }
            }
        })
    }
}
