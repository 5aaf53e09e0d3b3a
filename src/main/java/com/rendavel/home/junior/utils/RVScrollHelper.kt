package com.rendavel.home.junior.utils

import androidx.recyclerview.widget.RecyclerView

object RVScrollHelper {

    // Invokes function each time the list comes to rest after scrolling.
    fun onceScroll(recyclerView: RecyclerView, function: () -> Unit) {
        // The listener is never removed, so each call adds another one that fires for the
        // RecyclerView's whole life.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the change to idle triggers the callback, not dragging or settling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    function()
                }
            }
        })
    }
}
