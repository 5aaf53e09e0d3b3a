package cn.weldalor.push.service;

import android.util.Log;

import cn.weldalor.push.client.PushManager;

/**
 * Push client log, under the tag PushManager.init derives from the package name.
 */
public class PushLog {

    public static void log(String msg) {
        Log.i(PushManager.logTag == null ? "xc_push" : PushManager.logTag, msg);
    }
}
