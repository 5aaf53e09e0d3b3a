/*
 * Builds a platform Toast that shows the shared toast layout with its message text, placed at the
 * bottom 80dp above the edge, behind the IToast interface.
 */
package com.obvalia.talk.baseui.toast

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.obvalia.talk.baseui.R
import com.obvalia.utils.AndroidPlatformUtil

open class SystemToast(context: Context) : IToast {
    /**
     * Created with the application context and empty text; the visible content comes from the
     * custom view set later.
     */
    private var toast: Toast? = Toast.makeText(context.applicationContext, "", Toast.LENGTH_SHORT)

    open fun setCustomView(customView: View): IToast {
        toast?.view = customView
        return this
    }

    override fun show() {
        toast?.show()
    }

    override fun setGravity(gravity: Int, xOffset: Int, yOffset: Int): IToast {
        toast?.apply {
            setGravity(gravity, xOffset, yOffset)
        }
        return this
    }

    override fun setDuration(duration: Int): IToast {
        // Values other than the two Toast length constants are ignored, which leaves the short
        // duration set at construction.
        if (duration == Toast.LENGTH_LONG || duration == Toast.LENGTH_SHORT) {
            toast?.apply {
                setDuration(duration)
            }
        }
        return this
    }

    companion object {
        fun create(context: Context, message: String?, duration: Int): IToast {
            // Inflated with the caller's context and no parent, then attached to a toast built on
            // the application context.
            val view = LayoutInflater.from(context).inflate(R.layout.layout_toast_common, null)
            view.findViewById<TextView>(R.id.tvToastCommon).text = message
            return SystemToast(context).setCustomView(view).setGravity(Gravity.BOTTOM, 0, AndroidPlatformUtil.dp2px(80f, context))
                    .setDuration(duration)
        }
    }
}
