package com.rendavel.home.junior.utils

import androidx.recyclerview.widget.RecyclerView

object RVScrollHelper {

    // Invokes function once, the first time the list comes to rest after scrolling.
    fun onceScroll(recyclerView: RecyclerView, function: () -> Unit) {
        // The listener removes itself when it fires.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the change to idle triggers the callback, not dragging or settling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.removeOnScrollListener(this)
                    function()
                }
            }
        })
    }
}
