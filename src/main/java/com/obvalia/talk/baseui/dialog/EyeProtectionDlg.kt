package com.obvalia.talk.baseui.dialog

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The eye-protection filter: a warm, see-through layer over the whole activity that lets every
 * touch through. show adds it once per activity; dismiss removes it.
 */
class EyeProtectionDlg private constructor() {

    companion object {

        private const val FILTER_COLOR = 0x33FFA726

        fun show(activity: Activity?) {
            val decor = activity?.window?.decorView as? ViewGroup ?: return
            if (decor.findViewWithTag<View>(EyeProtectionDlg::class.java) != null) return
            val filter = View(activity).apply {
                tag = EyeProtectionDlg::class.java
                setBackgroundColor(FILTER_COLOR)
                isClickable = false
                isFocusable = false
            }
            decor.addView(filter, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }

        fun dismiss(activity: Activity?) {
            val decor = activity?.window?.decorView as? ViewGroup ?: return
            decor.findViewWithTag<View>(EyeProtectionDlg::class.java)?.let { decor.removeView(it) }
        }
    }
}
