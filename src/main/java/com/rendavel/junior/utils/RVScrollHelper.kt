package com.rendavel.junior.utils

import androidx.recyclerview.widget.RecyclerView

object RVScrollHelper {

    /**
     * The listener removes itself after the first transition into idle, so function runs once.
     */
    fun runOnceOnScrollIdle(recyclerView: RecyclerView, function: () -> Unit) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // A list that is already idle triggers nothing until it scrolls again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.removeOnScrollListener(this)
                    function()
                }
            }
        })
    }
}
