/*
 * Builds and shows a bottom-anchored share sheet for the given items. show forwards to showDilaog,
 * which creates an anonymous RendaVelDialog on a layout and registers three view holders. The
 * first sets up a RecyclerView with a device-dependent layout manager and a ShareAdapter, and the
 * other two dismiss the dialog when clicked. Item clicks reach the optional listener as the item's
 * itemId, not its list position. The dialog can be cancelled, including by touching outside it.
 */
package com.obvalia.baselogic.share

import android.app.Activity
import android.view.Gravity
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvalia.baselogic.share.ViewModuleShare.Item
import com.obvalia.talk.baselogic.R
import com.obvalia.talk.baseui.databinding.ItemClickPresenter
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder
import com.obvalia.utils.AndroidPlatformUtil

class ShareDialog {

    /**
     * 分享项点击回调
     */
    interface OnShareItemClickListener {
        /**
         * Receives the clicked item's itemId value.
         */
        fun onEditItemSelected(position: Int)
    }

    companion object {

        fun show(activity: Activity, list: ObservableArrayList<Item>, listener: OnShareItemClickListener?) =
            showDilaog(activity, list, listener)

        fun showDilaog(activity: Activity, list: ObservableArrayList<Item>, listener: OnShareItemClickListener?) {
            object : RendaVelDialog(activity, R.layout.h) {}
                    .addViewHolder(object : ViewHolder<RecyclerView>(R.id.h0) {
                override fun onGetView(dialog: RendaVelDialog?, view: RecyclerView) {
                    // Tablet landscape uses a 5-column grid and tablet portrait a single
                    // horizontal row, where ShareAdapter gives each item an equal width. Phones
                    // use a 4-column grid.
                    if (AndroidPlatformUtil.isPad(activity)) {
                        if (AndroidPlatformUtil.isLandscape(activity)) {
                            view.layoutManager = GridLayoutManager(activity, 5)
                        } else {
                            view.layoutManager = LinearLayoutManager(
                                    activity, LinearLayoutManager.HORIZONTAL,
                                    false)
                        }
                    } else {
                        view.layoutManager = GridLayoutManager(activity, 4)
                    }

                    val adapter = ShareAdapter(activity, list)
                    adapter.itemClickPresenter = object : ItemClickPresenter<Item> {
                        override fun onItemClick(v: View, item: Item) {
                            // With a null listener an item click has no effect.
                            listener?.onEditItemSelected(item.itemId)
                        }
                    }
                    view.adapter = adapter
                }
            }).addViewHolder(object : ViewHolder<View>(R.id.x0) {
                override fun onGetView(dialog: RendaVelDialog?, view: View) {
                    // The height is 80 dp on tablets and 70 dp otherwise, converted to pixels for
                    // the device density.
                    view.layoutParams.height =
                            if (AndroidPlatformUtil.isPad(activity)) {
                                AndroidPlatformUtil.dpToPx(80f, activity)
                            } else {
                                AndroidPlatformUtil.dpToPx(70f, activity)
                            }

                    view.setOnClickListener {
                        // This view and the next one only dismiss the dialog. If dialog is null,
                        // the click does nothing.
                        dialog?.dismiss(true)
                    }
                }
            }).addViewHolder(object : ViewHolder<View>(R.id.a) {
                override fun onGetView(dialog: RendaVelDialog?, view: View) {
                    view.setOnClickListener {
                        dialog?.dismiss(true)
                    }
                }
            }).setGravity(Gravity.BOTTOM).setCancelAble(true).setCancelableOutSide(true).show()
        }
    }
}
