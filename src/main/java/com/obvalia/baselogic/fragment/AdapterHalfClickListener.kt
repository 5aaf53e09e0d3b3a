/*
 * Callback for half clicks: activity name, log param and source.
 */
package com.obvalia.baselogic.fragment

import com.obvalia.log.Param

interface AdapterHalfClickListener {
    fun onHalfClick(activityName: String, param: Param, source: String)
}
