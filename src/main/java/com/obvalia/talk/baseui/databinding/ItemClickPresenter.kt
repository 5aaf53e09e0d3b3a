/*
 * Callback that receives the clicked view and the item it shows.
 */
package com.obvalia.talk.baseui.databinding

import android.view.View

interface ItemClickPresenter<in T> {
    fun onItemClick(v: View, item: T)
}
