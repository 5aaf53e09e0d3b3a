/*
 * Builds and shows the account list dialog in one of two margin layouts, reading every size and
 * color from app resources. show fills a LoginAccountListDlg.Builder with the callback and
 * numbers, then applies the chosen style branch. It builds the dialog, keeps it in currentDialog
 * and finally displays it on the given activity.
 */
package com.obvalia.junior_login.ui.dialog

import android.app.Activity

import cn.cydevex.ResourcesUtils

import com.obvalia.junior_login.R

/**
 * 账号选择列表弹窗
 */
class LoginAccountListDlgHelper {

    companion object {
        /**
         * Shared across callers and overwritten by each show call, so it refers only to the latest
         * dialog. Nothing here clears it when that dialog closes.
         */
        var currentDialog: LoginAccountListDlg? = null

        fun show(activity: Activity,
                 onAccountClick: LoginAccountListDlg.OnAccountClick,
                 phoneNumbers: ArrayList<String>,
                 isNewStyle: Boolean) {
            // The branch calls below change this same Builder, so their returned values need not
            // be kept.
            var builder = LoginAccountListDlg.Builder()
                    .setOnAccountClick(onAccountClick)
                    .setPhoneNumbers(phoneNumbers)

            // The two styles differ only in margins: the new one has no side margins and takes its
            // top from R.dimen.jl_dialog_margin_top_pad, while the old one uses R.dimen.jl_dialog_margin_side on both sides and R.dimen.jl_dialog_margin_top on
            // top. Padding, shadow and item padding are the same.
            if (isNewStyle) {
                // getDimension returns a float in pixels and toInt() truncates it. For example,
                // 48.6 becomes a top margin of 48.
                builder.setMargins(0,
                        ResourcesUtils.getDimension(activity, R.dimen.jl_dialog_margin_top_pad).toInt(),
                        0, 0)
                        .setStyle(ResourcesUtils.getDimension(activity, R.dimen.jl_dialog_corner).toInt(),
                                ResourcesUtils.getDimension(activity, R.dimen.jl_dialog_shadow_radius).toInt(),
                                ResourcesUtils.getColor(activity, R.color.jl_dialog_background),
                                ResourcesUtils.getColor(activity, R.color.jl_background),
                                0,
                                ResourcesUtils.getDimension(activity, R.dimen.jl_dialog_shadow_offset).toInt())
                        .setItemPaddingLeft(ResourcesUtils.getDimension(activity, R.dimen.jl_dialog_item_padding).toInt())

            } else {
                // Both sides read the same dimension, so the card sits symmetrically. As in the
                // other branch, the X shadow offset is 0, so only the vertical offset applies.
                builder.setMargins(ResourcesUtils.getDimension(activity, R.dimen.jl_dialog_margin_side).toInt(),
                        ResourcesUtils.getDimension(activity, R.dimen.jl_dialog_margin_top).toInt(),
                        ResourcesUtils.getDimension(activity, R.dimen.jl_dialog_margin_side).toInt(),
                        0)
                        .setStyle(ResourcesUtils.getDimension(activity, R.dimen.jl_dialog_corner).toInt(),
                                ResourcesUtils.getDimension(activity, R.dimen.jl_dialog_shadow_radius).toInt(),
                                ResourcesUtils.getColor(activity, R.color.jl_dialog_background),
                                ResourcesUtils.getColor(activity, R.color.jl_background),
                                0,
                                ResourcesUtils.getDimension(activity, R.dimen.jl_dialog_shadow_offset).toInt())
                        .setItemPaddingLeft(ResourcesUtils.getDimension(activity, R.dimen.jl_dialog_item_padding).toInt())
            }


            // Stored before showing, so callers can reach this dialog through currentDialog, for
            // example to dismiss it. A previously shown dialog is no longer referenced here.
            currentDialog = builder.build()
            currentDialog?.showDlg(activity)

        }

    }
}
