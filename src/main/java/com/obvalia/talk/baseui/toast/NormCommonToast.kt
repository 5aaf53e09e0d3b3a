/*
 * Picks the toast backend once, at construction: the styled system toast when the app may post
 * notifications, otherwise CustomToast.
 */
package com.obvalia.talk.baseui.toast

import android.app.Activity

class NormCommonToast : NormToast {

    constructor(activity: Activity, message: String?, duration: Int) {
        setDelegate(if (isNotificationEnabled(activity)) SystemToast.create(activity, message, duration) else CustomToast.makeText(activity, message, duration))
    }
}
