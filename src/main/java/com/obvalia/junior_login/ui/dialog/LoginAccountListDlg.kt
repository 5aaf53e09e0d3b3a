/*
 * Shows a cancelable popup listing masked phone numbers, where the user can pick one or ask to
 * delete it. Builder collects the margins, padding, shadow style, item padding, number list and
 * callback, and build copies them into a new LoginAccountListDlg. showDlg must then be called to
 * create and show the RendaVelDialog. Its three view holders apply the stored values as the
 * dialog's views are obtained, and the inner LoginAccountAdapter reads the same fields, so a pick
 * or a delete reaches OnAccountClick and closes the dialog.
 */
package com.obvalia.junior_login.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import cn.wj.android.shadow.ShadowDrawable

import com.obvalia.junior_login.R
import com.obvalia.talk.baseservice.util.PhoneNumberUtil
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder
import com.obvalia.talk.baseui.dialog.base.PopupDismissListener

/**
 * 账号选择列表弹窗
 */
class LoginAccountListDlg {

    /**
     * These are applied to the content view's FrameLayout params in showDlg. Only Builder.build
     * sets them; otherwise they stay 0.
     */
    private var topMargin: Int = 0
    private var leftMargin: Int = 0
    private var rightMargin: Int = 0
    private var bottomMargin: Int = 0

    /**
     * Left padding given to each row's text view, applied only when the row is first inflated.
     */
    private var itemPaddingLeft: Int = 0

    private var contentPadding: Int = 0
    private var shadowRadius: Int = 0
    private var shadowColor: Int = 0
    private var backgroundColor: Int = 0
    private var shadowOffsetX: Int = 0
    private var shadowOffsetY: Int = 0

    /**
     * When null, picks, deletions and dismissals are dropped silently.
     */
    private var listener: OnAccountClick? = null

    /**
     * Holds the dialog so dismiss() and the adapter's row clicks can close it. It is null until
     * showDlg runs, so dismiss() called earlier does nothing.
     */
    private var dialog: RendaVelDialog? = null

    /**
     * This is the same list instance the Builder received, not a copy, and the adapter reads it
     * directly.
     */
    private var phoneNumbers = ArrayList<String>()

    /**
     * 展示账号列表弹窗
     */
    fun showDlg(activity: Activity) {
        // Each call builds a new dialog and overwrites this.dialog, so an earlier dialog can no
        // longer be closed through dismiss().
        val dialog: RendaVelDialog? =
            object : RendaVelDialog(activity, R.layout.jl_dialog_account_list) {

            }.addViewHolder(object : ViewHolder<View>(R.id.j) {
                override fun onGetView(dialog: RendaVelDialog?, view: View) {
                    // Tapping this view closes the dialog with the same dismiss(true) call the
                    // rows use.
                    view.setOnClickListener {
                        dialog?.dismiss(true)
                    }
                }
            }).addViewHolder(object : ViewHolder<View>(R.id.b) {
                override fun onGetView(dialog: RendaVelDialog?, view: View) {
                    // The cast requires this view's parent in R.layout.jl_dialog_account_list to be a FrameLayout; any
                    // other parent throws ClassCastException.
                    val layoutParams: FrameLayout.LayoutParams = view.layoutParams as FrameLayout.LayoutParams
                    // With the new style from the helper, left, right and bottom are 0 and only
                    // the top margin remains.
                    layoutParams.topMargin = topMargin

                    layoutParams.leftMargin = leftMargin
                    layoutParams.rightMargin = rightMargin
                    layoutParams.bottomMargin = bottomMargin

                    view.setPadding(contentPadding, contentPadding, contentPadding, contentPadding)

                    // contentPadding is also passed as the shadow radius, so a padding of 12 gives
                    // a shadow radius of 12. shadowRadius instead sets the shape's corner radius.
                    ShadowDrawable.Builder(view)
                        .setBgColor(backgroundColor)
                        .setShapeRadius(shadowRadius)
                        .setShadowColor(shadowColor)
                        .setShadowRadius(contentPadding)
                        .setOffsetX(shadowOffsetX)
                        .setOffsetY(shadowOffsetY)
                        .build()
                }
            }).addViewHolder(object : ViewHolder<ListView>(R.id.d) {
                override fun onGetView(dialog: RendaVelDialog?, view: ListView) {
                    // The adapter gets the activity and this dialog's list. Because it is an inner
                    // class, it also reads listener, dialog and itemPaddingLeft from this
                    // instance.
                    view.adapter = LoginAccountAdapter(activity, phoneNumbers)
                }
            }).setCancelAble(true).setCancelableOutSide(true).setWindowBackgroundP(0f)

        this.dialog = dialog
        // Forwards the dialog's dismiss notifications to listener.onDismiss. The isOutSide flag is
        // not passed on.
        dialog?.setOnPopupDismissListener(object : PopupDismissListener {
            override fun onPopupDismiss(isOutSide: Boolean) {
                listener?.onDismiss()
            }
        })

        // The dialog is shown only after the dismiss listener is attached.
        this.dialog?.show()

    }

    /**
     * Closes only the dialog created by the latest showDlg call.
     */
    fun dismiss() {
        dialog?.dismiss(true)

    }

    /**
     * This is an inner class so each row can reach the enclosing listener, dialog and
     * itemPaddingLeft. Rows are recycled through a ViewHolder stored in the view's tag.
     */
    inner class LoginAccountAdapter(
        private val context: Context,
        private val phoneNumbers: ArrayList<String>
    ) : BaseAdapter() {

        private inner class ViewHolder {
            var name: TextView? = null
            var delIcon: ImageView? = null
        }

        override fun getCount(): Int {
            return phoneNumbers.size
        }

        override fun getItem(position: Int): Any {
            return phoneNumbers[position]
        }

        /**
         * Returns 0 for every row, so row ids do not identify numbers.
         */
        override fun getItemId(position: Int): Long {
            return 0
        }

        @SuppressLint("InflateParams")
        override fun getView(position: Int, view: View?, viewGroup: ViewGroup): View {
            var view = view
            val holder: ViewHolder
            // A null view means there is no recycled row: inflate one, look up its two child views
            // once, apply the left padding and cache the holder in the tag. Recycled rows skip all
            // of this.
            if (view == null) {
                holder = ViewHolder()
                // The null parent is what the InflateParams suppression on getView covers.
                view = LayoutInflater.from(context).inflate(R.layout.jl_item_account, null)
                holder.name = view.findViewById(R.id.i)
                holder.delIcon = view.findViewById(R.id.c)
                holder.name?.setPadding(itemPaddingLeft, 0, 0, 0)
                view.tag = holder
            } else {
                holder = view.tag as ViewHolder
            }
            val phone = getItem(position) as String
            // Only the masked form is displayed, while the callbacks receive the raw number.
            holder.name?.text = PhoneNumberUtil.maskPhone(phone)
            // Listeners are set again on every bind, so a recycled row reports its current number
            // rather than the one it first showed. Tapping the number selects it with delete=false
            // and closes the dialog.
            holder.name?.setOnClickListener {
                listener?.onAccountSelected(phone, false)
                dialog?.dismiss(true)
            }

            // Reports the same number with delete=true and closes the dialog. The number is not
            // removed from phoneNumbers here.
            holder.delIcon?.setOnClickListener {
                listener?.onAccountSelected(phone, true)
                dialog?.dismiss(true)
            }
            return view!!
        }
    }

    /**
     * Every value defaults to 0, the list starts empty and the listener starts null. Each setter
     * returns the Builder for chaining, so build() works with any subset set.
     */
    class Builder {
        private var topMargin: Int = 0
        private var leftMargin: Int = 0
        private var rightMargin:  Int = 0
        private var bottomMargin:  Int = 0
        private var itemPaddingLeft: Int = 0
        private var contentPadding: Int = 0
        private var shadowRadius: Int = 0
        private var shadowColor: Int = 0
        private var backgroundColor: Int = 0
        private var shadowOffsetX: Int = 0
        private var shadowOffsetY: Int = 0
        private var listener: OnAccountClick? = null
        private var phoneNumbers = ArrayList<String>()

        fun setOnAccountClick(onAccountClick: OnAccountClick): Builder {
            listener = onAccountClick
            return this
        }

        /**
         * Parameters run left, top, right, bottom. For example, setMargins(0, 40, 0, 0) gives only
         * a top margin of 40.
         */
        fun setMargins(
            leftMargin : Int,
            topMargin: Int,
            rightMargin: Int,
            bottomMargin: Int
        ): Builder {
            this.topMargin = topMargin
            this.leftMargin = leftMargin
            this.rightMargin = rightMargin
            this.bottomMargin = bottomMargin
            return this
        }

        /**
         * Keeps the caller's list reference, which the built dialog and its adapter then share.
         */
        fun setPhoneNumbers(phoneNumbers: ArrayList<String>): Builder {
            this.phoneNumbers = phoneNumbers
            return this
        }

        fun setStyle(
            contentPadding: Int,
            shadowRadius: Int,
            shadowColor: Int,
            backgroundColor: Int,
            shadowOffsetX: Int,
            shadowOffsetY: Int): Builder {
            this.contentPadding = contentPadding
            this.shadowRadius = shadowRadius
            this.shadowColor = shadowColor
            this.backgroundColor = backgroundColor
            this.shadowOffsetX = shadowOffsetX
            this.shadowOffsetY = shadowOffsetY
            return this

        }

        fun setItemPaddingLeft(value: Int): Builder {
            this.itemPaddingLeft = value
            return this
        }

        /**
         * Copies every collected value into a new dialog without showing it. Call showDlg on the
         * result to display it.
         */
        fun build(): LoginAccountListDlg {
            val loginAccountListDlg = LoginAccountListDlg()
            loginAccountListDlg.phoneNumbers = phoneNumbers

            loginAccountListDlg.topMargin = topMargin
            loginAccountListDlg.leftMargin = leftMargin
            loginAccountListDlg.rightMargin = rightMargin
            loginAccountListDlg.bottomMargin = bottomMargin

            loginAccountListDlg.itemPaddingLeft = itemPaddingLeft

            loginAccountListDlg.contentPadding = contentPadding
            loginAccountListDlg.shadowRadius = shadowRadius
            loginAccountListDlg.shadowColor = shadowColor
            loginAccountListDlg.backgroundColor = backgroundColor
            loginAccountListDlg.shadowOffsetX = shadowOffsetX
            loginAccountListDlg.shadowOffsetY = shadowOffsetY

            loginAccountListDlg.listener = listener

            return loginAccountListDlg
        }
    }

    /**
     * onAccountSelected receives the raw, unmasked number, with delete=true when the delete icon
     * was tapped.
     */
    interface OnAccountClick {
        fun onAccountSelected(phone: String, delete: Boolean)

        fun onDismiss()
    }

}
