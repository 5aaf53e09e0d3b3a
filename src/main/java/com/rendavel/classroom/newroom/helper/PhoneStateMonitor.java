/*
 * Logs each phone call state change during a class as a "classroom_phone_state" event through one
 * shared listener. startListen registers it with the application's TelephonyManager for call-state
 * changes and stopListen unregisters it; the held manager is non-null only while registered, so
 * both calls can be repeated.
 */
package com.rendavel.classroom.newroom.helper;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.obvalia.log.Param;
import com.obvalia.log.TKLog;

/**
 * Watches phone calls while a classroom is open and logs when a call rings, is taken or ends, so
 * a lost class can be traced to a call.
 */
public class PhoneStateMonitor extends PhoneStateListener {
    /**
     * Double-checked lazy singleton; volatile makes the fully built instance visible to other
     * threads.
     */
    private static volatile PhoneStateMonitor instance;
    private TelephonyManager telephonyManager;

    public static PhoneStateMonitor getInstance() {
        if (instance == null) {
            synchronized (PhoneStateMonitor.class) {
                if (instance == null) {
                    instance = new PhoneStateMonitor();
                }
            }
        }
        return instance;
    }

    public void startListen(Context context) {
        // Unregisters first, so calling start twice leaves a single registration.
        stopListen();
        telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return;
        }
        try {
            telephonyManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            // Without the phone-state permission listen throws; clearing the manager keeps
            // stopListen from calling it again.
            telephonyManager = null;
        }
    }

    public void stopListen() {
        if (telephonyManager != null) {
            telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
            telephonyManager = null;
        }
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        Param param = new Param();
        // Any state other than ringing or off-hook is logged as idle.
        param.put("callState", state == TelephonyManager.CALL_STATE_RINGING ? "ringing"
                : state == TelephonyManager.CALL_STATE_OFFHOOK ? "offhook" : "idle");
        TKLog.reportCustomSimple("classroom_phone_state", param);
    }
}
