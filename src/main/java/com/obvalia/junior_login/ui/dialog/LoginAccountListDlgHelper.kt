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
         * Holds the last dialog shown; a new show() replaces it without dismissing the earlier
         * one.
         */
        var currentDialog: LoginAccountListDlg? = null

        fun show(activity: Activity,
                 onAccountClick: LoginAccountListDlg.OnAccountClick,
                 phoneNumbers: ArrayList<String>,
                 isNewStyle: Boolean) {
            // Every setter returns the same Builder, so the chains below change it in place and
            // their results need not be kept.
            var builder = LoginAccountListDlg.Builder()
                    .setOnAccountClick(onAccountClick)
                    .setPhoneNumbers(phoneNumbers)

            // The two styles differ only in margins: the new one has no side margins and takes its
            // top from R.dimen.f, while the old one uses R.dimen.e on both sides and R.dimen.d on
            // top. Padding, shadow and item padding are the same.
            if (isNewStyle) {
                builder.setMargins(0,
                        ResourcesUtils.b(activity, R.dimen.f).toInt(),
                        0, 0)
                        .setStyle(ResourcesUtils.b(activity, R.dimen.c).toInt(),
                                ResourcesUtils.b(activity, R.dimen.b).toInt(),
                                ResourcesUtils.a(activity, R.color.a),
                                ResourcesUtils.a(activity, R.color.m),
                                0,
                                ResourcesUtils.b(activity, R.dimen.a).toInt())
                        .setItemPaddingLeft(ResourcesUtils.b(activity, R.dimen.g).toInt())

            } else {
                builder.setMargins(ResourcesUtils.b(activity, R.dimen.e).toInt(),
                        ResourcesUtils.b(activity, R.dimen.d).toInt(),
                        ResourcesUtils.b(activity, R.dimen.e).toInt(),
                        0)
                        .setStyle(ResourcesUtils.b(activity, R.dimen.c).toInt(),
                                ResourcesUtils.b(activity, R.dimen.b).toInt(),
                                ResourcesUtils.a(activity, R.color.a),
                                ResourcesUtils.a(activity, R.color.m),
                                0,
                                ResourcesUtils.b(activity, R.dimen.a).toInt())
                        .setItemPaddingLeft(ResourcesUtils.b(activity, R.dimen.g).toInt())
            }


            currentDialog = builder.build()
            currentDialog?.showDlg(activity)

        }

    }
}
