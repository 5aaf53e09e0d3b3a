/*
 * Reads device and network details from the telephony, Wi-Fi and connectivity system services and
 * returns them as strings. A null context or a missing service yields an empty string or null
 * instead of an error. Most readers also wrap the call in try/catch, so exceptions such as a
 * missing permission yield "" or null rather than propagating. The network type is read, then
 * mapped to a lowercase label.
 */
package com.obvalia.utils.device

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import com.obvalia.utils.permission.PermissionHelper

object DeviceInfoUtil {

    /**
     * 获取 SubscriberId，获取失败时返回空字符串
     * @param context 上下文
     */
    @JvmStatic
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getSubscriberId(context: Context?): String? {
        // The elvis and the catch cover a null context, a service of another type, a null id and
        // any exception, so in practice the result is never null, only "".
        return try {
            val telephonyManager = context?.getSystemService(Context.TELEPHONY_SERVICE)
            (telephonyManager as? TelephonyManager)?.subscriberId ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 获取设备ID
     * @param context 上下文
     */
    @JvmStatic
    fun getDeviceId(context: Context?): String? {
        return try {
            val telephonyManager = context?.getSystemService(Context.TELEPHONY_SERVICE)
            (telephonyManager as? TelephonyManager)?.deviceId ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 获取 IP
     * @param context 上下文
     */
    @JvmStatic
    fun getWifiIpAddress(context: Context?): String {
        val mWifiManager = context?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        // An IP is read only while Wi-Fi is enabled and connection info exists; otherwise the
        // result is "". This reader has no try/catch.
        if (mWifiManager?.isWifiEnabled == true) {
            val wifiInfo = mWifiManager.connectionInfo
            if (wifiInfo != null) {
                // ipAddress holds the first octet in its lowest byte, which intToIp prints first.
                return intToIp(wifiInfo.ipAddress)
            }
        }
        return ""
    }

    /**
     * 网络类型
     *
     * @param ctx Context
     * @return 网络类型
     */
    @JvmStatic
    fun getNetworkType(ctx: Context): String {
        var netType = TelephonyManager.NETWORK_TYPE_UNKNOWN
        try {
            // The telephony route needs both Android R or later and phone-state permission;
            // failing either, the active network's subtype is used instead. Any exception leaves
            // netType as NETWORK_TYPE_UNKNOWN, which maps to "unknown".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && PermissionHelper.getInstance().hasPhoneStatePermission(ctx)) {
                val manager = ctx.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                netType = manager?.networkType ?: TelephonyManager.NETWORK_TYPE_UNKNOWN
            } else {
                val connectivityManager =
                    ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                val networkInfo = connectivityManager?.activeNetworkInfo
                if (networkInfo != null) {
                    netType = networkInfo.subtype
                }
            }
        } catch (e: Exception) {
        }
        // For example, NETWORK_TYPE_LTE becomes "lte", while any code not listed here, including
        // UNKNOWN, becomes "unknown".
        return when (netType) {
            TelephonyManager.NETWORK_TYPE_CDMA -> "cdma"
            TelephonyManager.NETWORK_TYPE_1xRTT -> "cdma1x"
            TelephonyManager.NETWORK_TYPE_HSUPA -> "hsupa"
            TelephonyManager.NETWORK_TYPE_IDEN -> "iden"
            TelephonyManager.NETWORK_TYPE_UMTS -> "umts"
            TelephonyManager.NETWORK_TYPE_HSPA -> "hspa"
            TelephonyManager.NETWORK_TYPE_HSDPA -> "hsdpa"
            TelephonyManager.NETWORK_TYPE_EHRPD -> "ehrpd"
            TelephonyManager.NETWORK_TYPE_HSPAP -> "hspap"
            TelephonyManager.NETWORK_TYPE_GPRS -> "gprs"
            TelephonyManager.NETWORK_TYPE_EDGE -> "edge"
            TelephonyManager.NETWORK_TYPE_EVDO_A -> "cdmaevdoreva"
            TelephonyManager.NETWORK_TYPE_EVDO_0 -> "cdmaevdorev0"
            TelephonyManager.NETWORK_TYPE_EVDO_B -> "cdmaevdorevb"
            TelephonyManager.NETWORK_TYPE_LTE -> "lte"
            else -> "unknown"
        }
    }

    /**
     * Same result as getNetworkType.
     */
    @JvmStatic
    fun getMobileNetworkType(ctx: Context): String = getNetworkType(ctx)

    /**
     * The SIM operator's name, e.g. "China Mobile"; "" when there is none.
     */
    @JvmStatic
    fun getCarrier(context: Context?): String {
        return try {
            (context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 获取 mac 地址
     * @param context 上下文
     */
    @JvmStatic
    @SuppressLint("HardwareIds")
    fun getWifiMacAddress(context: Context?): String? {
        try {
            val wm = context?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            val wifiInfo = wm?.connectionInfo
            // Null when there is no context, no Wi-Fi service or no connection info, and also on
            // any exception.
            return wifiInfo?.macAddress
        } catch (ignored: Exception) {
        }
        return null
    }

    /**
     * Prints the bytes from lowest to highest; for example, 0x0101A8C0 gives 192.168.1.1. Each
     * shift is masked with 0xFF, so a negative int still yields octets from 0 to 255.
     */
    @JvmStatic
    private fun intToIp(i: Int) =
        ((i and 0xFF).toString() + "." + ((i shr 8) and 0xFF) + "." + ((i shr 16) and 0xFF) + "."
                + (i shr 24 and 0xFF))
}
