/*
 * Reports low device memory via ActivityManager, returning false for a null Activity or any
 * exception.
 */
package com.rendavel.classroom.newroom.helper

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import com.obvalia.utils.LogEx

class SystemMemoryHelper {

    companion object {

        fun isLowMemory(lifecycleOwner: Activity?): Boolean {
            if (lifecycleOwner == null) return false

            try {
                val mi: ActivityManager.MemoryInfo = ActivityManager.MemoryInfo()
                (lifecycleOwner?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(
                    mi
                );
                // Integer division by 1000000 means availMem 250400000 and threshold 250900000
                // both become 250 and count as low; the system lowMemory flag also yields true.
                return mi.availMem / 1000000 <= mi.threshold / 1000000 || mi.lowMemory
            } catch (e: Exception) {
                LogEx.logError("SystemMemoryHelper memory error:${e.message}")
                return false
            }

        }
    }
}
