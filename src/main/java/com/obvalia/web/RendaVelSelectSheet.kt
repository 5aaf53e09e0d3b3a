/*
 * Builds a selection dialog on RendaVelDialog's layout, with an optional title and one row per
 * Item, and reports the chosen value to a listener. Two view holders bind the views: the root
 * dismisses the dialog and reports Int.MAX_VALUE, while each inflated row dismisses and reports
 * its own tag. Items are plain holders of a tag, text and an optional icon resource.
 */
package com.obvalia.web

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog

class RendaVelSelectSheet(
    activity: Activity,
    title: CharSequence,
    items: List<Item>,
    listener: OnRendaVelSelectSheetSelectedListener
) : RendaVelDialog(activity, R.layout.webview_select_sheet) {

    init {
        addViewHolder(object : RendaVelDialog.Companion.ViewHolder<View>(R.id.view_rendavel_select_sheet) {
            override fun onGetView(parent: RendaVelDialog?, root: View) {
                root.setOnClickListener {
                    dismiss(true)
                    // Int.MAX_VALUE marks a tap on the root rather than on a row, and differs from
                    // every item tag unless an item uses that value.
                    listener.onEditItemSelected(Int.MAX_VALUE)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        })

        addViewHolder(object :
            RendaVelDialog.Companion.ViewHolder<LinearLayout>(R.id.vgActionContainer) {

            override fun onGetView(parent: RendaVelDialog?, vgLayout: LinearLayout) {
                val tvTitle: TextView = findViewById(R.id.tvTitle)
                // An empty title hides both the title view and its divider line.
                if (TextUtils.isEmpty(title)) {
                    tvTitle.visibility = View.GONE
                    val vTitleDivider: View = findViewById(R.id.vTitleDivider)
                    vTitleDivider.visibility = View.GONE
                } else {
                    tvTitle.text = title
                }

                val inflater = LayoutInflater.from(activity)
                val size = items.size
                for (i in 0 until size) {
                    val item = items[i]
                    val ll = inflater.inflate(R.layout.webview_select_sheet_item, null)
                    ll.tag = item.tag
                    ll.setOnClickListener {
                        dismiss(true)
                        val tag = it.tag
                        // The view tag was set from item.tag, an Int, so this cast holds.
                        listener.onEditItemSelected(tag as Int)
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }

                    // Only a positive resource id shows the icon; the default 0 leaves the icon
                    // view as the layout defines it.
                    if (item.iconResID > 0) {
                        val iv = ll.findViewById<ImageView>(R.id.ivIcon)
                        iv.setImageResource(item.iconResID)
                        iv.visibility = View.VISIBLE
                    }

                    ll.findViewById<TextView>(R.id.tvItem).text = item.text

                    // Only the last row hides its divider; e.g. with three items, only the row at
                    // index 2 does.
                    if (i == items.size - 1) {
                        val viewDivider: View = ll.findViewById(R.id.dividerLine)
                        viewDivider.visibility = View.GONE
                    }

                    vgLayout.addView(ll)
                }
            }
        })
    }

    interface OnRendaVelSelectSheetSelectedListener {
        fun onEditItemSelected(position: Int)
    }

    class Item {
        var tag: Int
        var text: String
        var iconResID: Int = 0

        /**
         * This form leaves iconResID at 0, so the row gets no icon.
         */
        constructor(tag: Int, text: String) {
            this.tag = tag
            this.text = text
        }

        constructor(tag: Int, iconResID: Int, text: String) {
            this.tag = tag
            this.iconResID = iconResID
            this.text = text
        }
    }
}
