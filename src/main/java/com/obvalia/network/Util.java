/*
 * Stateless helpers that take a Context: a connectivity check, opening the system network
 * settings, and reading the mobile operator's name.
 */
package com.obvalia.network;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class Util {

    public static boolean isNetworkConnected(Context context) {
        // A null context or an unavailable service counts as not connected.
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void openNetworkSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // NEW_TASK lets a context that is not an Activity, such as the application context, start
        // the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Name of the mobile operator, "" when unknown.
     */
    public static String getCarrier(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
