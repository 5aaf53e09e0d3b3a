/*
 * Builds one JSON description of the device from Build, the display metrics and app utilities, and
 * serves it both through IGetDevice and as the body of an upload request. A single process-wide
 * instance holds the application context, so it outlives any activity that asked for it.
 */
package com.obvalia.baselogic.device

import android.content.Context
import android.os.Build
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.IGetDevice
import com.obvalia.utils.Util
import org.json.JSONObject

/**
 * Describes this device (model, system, screen, app version) for the server and for web pages,
 * and uploads the description after each login.
 */
class UpLoadDeviceInfoManager private constructor(private val context: Context) : IGetDevice {

    fun getDeviceInfo(): JSONObject {
        // Read at call time, so each call reflects the metrics current then.
        val metrics = context.resources.displayMetrics
        return JSONObject()
            .put("brand", Build.BRAND)
            .put("model", Build.MODEL)
            .put("os", "android")
            .put("osversion", Build.VERSION.RELEASE)
            .put("sdk", Build.VERSION.SDK_INT)
            .put("width", metrics.widthPixels)
            .put("height", metrics.heightPixels)
            .put("ispad", AndroidPlatformUtil.isPad(context))
            .put("appversion", Util.getVersionName(context))
    }

    override fun getDevice(): JSONObject = getDeviceInfo()

    fun upload() {
        // Sent as {"device": {...}}. No listener is set, so the request's result is not looked at
        // here.
        HttpTaskBuilder("/baseapi/base/device/upload")
            .setParams(JSONObject().put("device", getDeviceInfo()))
            .execute()
    }

    companion object {
        @Volatile
        private var instance: UpLoadDeviceInfoManager? = null

        /**
         * Created on the first call with the application context.
         */
        @JvmStatic
        fun getInstance(context: Context): UpLoadDeviceInfoManager {
            // Double-checked locking: the volatile read skips the lock once the instance is set,
            // and the second check inside the lock stops two threads from each creating one. A
            // context passed after the first call is ignored.
            return instance ?: synchronized(this) {
                instance ?: UpLoadDeviceInfoManager(context.applicationContext).also { instance = it }
            }
        }
    }
}
