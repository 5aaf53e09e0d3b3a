package com.obvalia.login.helper

import android.content.Context

/**
 * The login pages' analytics events, handed on to the app's analytics.
 */
class UMAnalyticsHelper private constructor() {

    fun onEvent(context: Context, event: String, label: String) {
        com.obvalia.data.UMAnalyticsHelper.onEvent(context, event, label)
    }

    companion object {
        private val instance = UMAnalyticsHelper()

        @JvmStatic
        fun getInstance(): UMAnalyticsHelper = instance
    }
}
