package com.obvalia.talk.baseui.dialog.base

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.obvalia.utils.dialog.IDialog

/**
 * A dialog showing one layout over a dimmed activity. Each added [ViewHolder] gets its view (by
 * id; id 0 is the layout's root) once the layout is inflated, to fill it and set its clicks.
 */
open class RendaVelDialog(private val hostActivity: Activity?, @LayoutRes private val layoutRes: Int) : IDialog {

    private val viewHolders = ArrayList<ViewHolder<*>>()
    private var dialog: Dialog? = null
    private var rootView: View? = null
    private var dimAmount = 0.5f
    private var gravity = Gravity.CENTER
    private var dismissListener: IDialog.OnDismissListener? = null
    private var popupDismissListener: PopupDismissListener? = null
    private var dismissedAtOnce = true

    @set:JvmName("setCancelAbleValue")
    var isCancelAble = true

    @set:JvmName("setCancelableOutSideValue")
    var isCancelableOutSide = true

    fun addViewHolder(holder: ViewHolder<*>): RendaVelDialog {
        viewHolders.add(holder)
        rootView?.let { bind(holder, it) }
        return this
    }

    fun setCancelAble(cancelable: Boolean): RendaVelDialog {
        isCancelAble = cancelable
        return this
    }

    fun setCancelableOutSide(cancelable: Boolean): RendaVelDialog {
        isCancelableOutSide = cancelable
        return this
    }

    /** How dark the activity behind gets, 0 (not at all) to 1. */
    fun setWindowBackgroundP(dimAmount: Float): RendaVelDialog {
        this.dimAmount = dimAmount
        return this
    }

    /** Where the dialog sits in the window, e.g. Gravity.BOTTOM for a bottom sheet. */
    fun setGravity(gravity: Int): RendaVelDialog {
        this.gravity = gravity
        return this
    }

    fun setOnByDialogDismissListener(listener: IDialog.OnDismissListener?): RendaVelDialog {
        dismissListener = listener
        return this
    }

    fun setOnPopupDismissListener(listener: PopupDismissListener?): RendaVelDialog {
        popupDismissListener = listener
        return this
    }

    fun <T : View> findViewById(@IdRes id: Int): T = rootView!!.findViewById(id)

    fun getRootView(): View? = rootView

    fun isShowing(): Boolean = dialog?.isShowing == true

    /** Does nothing once the activity is finishing. */
    open fun show() {
        val activity = hostActivity ?: return
        if (activity.isFinishing) return
        val shown = dialog ?: createDialog(activity)
        shown.setCancelable(isCancelAble)
        shown.setCanceledOnTouchOutside(isCancelAble && isCancelableOutSide)
        dismissedAtOnce = true
        shown.show()
        shown.window?.let { applyWindow(it) }
    }

    private fun createDialog(activity: Activity): Dialog {
        val created = Dialog(activity)
        created.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val root = LayoutInflater.from(activity).inflate(layoutRes, null)
        created.setContentView(root)
        created.setOnDismissListener {
            dismissListener?.onDismiss(this)
            popupDismissListener?.onPopupDismiss(dismissedAtOnce)
        }
        rootView = root
        dialog = created
        viewHolders.forEach { bind(it, root) }
        return created
    }

    private fun bind(holder: ViewHolder<*>, root: View) {
        val view = if (holder.viewId == 0) root else root.findViewById<View>(holder.viewId)
        view?.let { holder.getView(this, it) }
    }

    private fun applyWindow(window: Window) {
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setDimAmount(dimAmount)
        window.setGravity(gravity)
    }

    /** immediately is handed on to the popup dismiss listener. */
    open fun dismiss(immediately: Boolean) {
        dismissedAtOnce = immediately
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    override fun dismiss() {
        dismiss(true)
    }

    companion object {

        /**
         * Binds one view of the dialog: getView hands it on to onGetView as its own type.
         */
        abstract class ViewHolder<T : View>(@IdRes val viewId: Int) {

            abstract fun onGetView(dialog: RendaVelDialog?, view: T)

            @Suppress("UNCHECKED_CAST")
            open fun getView(dialog: RendaVelDialog?, container: View) {
                onGetView(dialog, container as T)
            }
        }
    }
}
