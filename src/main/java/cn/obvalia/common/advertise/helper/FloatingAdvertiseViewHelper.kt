package cn.obvalia.common.advertise.helper

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.obvalia.talk.baseservice.service.FloatingViewConfig
import com.obvalia.talk.baseui.widgets.CommonAdFloatingButton
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Keeps the floating ad buttons, one per host (a Fragment or an Activity) and ad type. A button is
 * laid over its activity's content view, at the bottom right, with the size and margins of its
 * config.
 */
object FloatingAdvertiseViewHelper {

    private val buttons = WeakHashMap<Any, HashMap<Int, WeakReference<CommonAdFloatingButton>>>()

    fun findButton(host: Any, adType: Int): CommonAdFloatingButton? {
        return buttons[host]?.get(adType)?.get()
    }

    /**
     * Null when there is no context to build the button with.
     */
    fun createButton(context: Context?, adType: Int): CommonAdFloatingButton? {
        context ?: return null
        return CommonAdFloatingButton(context).apply { tag = adType }
    }

    /**
     * Adds the button to the activity's content view, unless it is already shown somewhere.
     */
    fun attachButton(context: Context, button: CommonAdFloatingButton) {
        if (button.parent != null || context !is Activity) {
            return
        }
        val content = context.findViewById<ViewGroup>(android.R.id.content) ?: return
        content.addView(
            button,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM or Gravity.END
            )
        )
    }

    /**
     * Sizes and places the button from the config and records it for the host, so findButton
     * hands it back for reuse.
     */
    fun bindView(host: Any, button: CommonAdFloatingButton, config: FloatingViewConfig) {
        button.layoutParams?.let { params ->
            params.width = config.width
            params.height = config.height
            if (params is ViewGroup.MarginLayoutParams) {
                params.rightMargin = config.marginX
                params.bottomMargin = config.marginY
            }
            button.layoutParams = params
        }
        buttons.getOrPut(host) { HashMap() }[button.tag as? Int ?: 0] = WeakReference(button)
    }

    fun removeView(host: Any, adType: Int) {
        val button = buttons[host]?.remove(adType)?.get() ?: return
        (button.parent as? ViewGroup)?.removeView(button)
    }
}
