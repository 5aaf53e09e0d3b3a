/*
 * Holds at most one media-store observer at a time in process-wide state; startObserve replaces
 * any previous registration. Each change notification queries the newest image and filters it by
 * age and by keywords in its path. The last reported path is kept across registrations so the same
 * file is not reported twice, and each accepted shot fetches a QR url before calling the observer.
 */
package com.obvalia.baselogic.screenshot

import android.app.Activity
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.lifecycle.LifecycleOwner
import com.obvalia.baselogic.utils.QrCodeModel
import com.obvalia.utils.LogEx
import java.util.Locale

/**
 * Watches the media store while an activity is in front. A new image whose path names it a
 * screenshot, added in the last 10 seconds, is reported once, with the QR poster url fetched for
 * it.
 */
object ScreenShotObserver {

    /**
     * Matched against the lower-cased path, so "Screenshot_1.png" matches "screenshot".
     */
    private val keywords = arrayOf("screenshot", "screen_shot", "screen-shot", "screencapture", "截屏")
    private var observer: ContentObserver? = null
    private var observedContext: Context? = null
    /**
     * stopObserve does not clear this, so a shot seen before a restart is still skipped after it.
     */
    private var lastPath: String? = null

    fun startObserve(activity: Activity, observe: Observe) {
        // Unregisters the previous observer first, so only the newest activity's observer stays
        // registered.
        stopObserve()
        // Uses a main-looper handler, so onChange and its query run on the main thread.
        val contentObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                // One image insert can fire several change notifications; comparing with lastPath
                // turns them into a single report.
                val path = latestScreenShot(activity) ?: return
                if (path == lastPath) {
                    return
                }
                lastPath = path
                // An activity that is not a LifecycleOwner passes null. The fetched url goes to
                // observe.onScreenShot with an empty suffix.
                QrCodeModel(activity as? LifecycleOwner) { qrCodeUrl ->
                    observe.onScreenShot(path, "", qrCodeUrl)
                }
            }
        }
        try {
            activity.contentResolver.registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, contentObserver
            )
            observer = contentObserver
            observedContext = activity
        } catch (e: SecurityException) {
            LogEx.logDebug("ScreenShotObserver: no access to the media store")
        }
    }

    fun stopObserve() {
        val current = observer ?: return
        // Unregisters from the same context that registered the observer.
        observedContext?.contentResolver?.unregisterContentObserver(current)
        observer = null
        observedContext = null
    }

    private fun latestScreenShot(context: Context): String? {
        return try {
            // Rows are sorted newest first by DATE_ADDED and only the first row is checked, so an
            // older screenshot behind a newer photo is not seen.
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED),
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC"
            )?.use { cursor ->
                if (!cursor.moveToFirst()) {
                    return null
                }
                val path = cursor.getString(0) ?: return null
                // DATE_ADDED is in seconds.
                val age = System.currentTimeMillis() / 1000 - cursor.getLong(1)
                val lower = path.lowercase(Locale.ROOT)
                // For example, a shot added 4 seconds ago at a path containing "Screenshot_x.png"
                // passes. At 11 seconds old, or named "IMG_x.jpg", it gives null.
                if (age <= 10 && keywords.any { lower.contains(it) }) path else null
            }
        } catch (e: SecurityException) {
            // Missing read access counts as no screenshot.
            null
        }
    }
}
