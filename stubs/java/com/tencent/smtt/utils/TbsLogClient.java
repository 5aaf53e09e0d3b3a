// Stand-in for the Tencent X5 web engine (com.tencent.smtt): where the engine's log lines go; by default to android.util.Log.
package com.tencent.smtt.utils;

import android.content.Context;
import android.util.Log;

public class TbsLogClient {

    private static final String TAG = "TBS";

    public TbsLogClient(Context context) {
    }

    public void v(String tag, String msg) {
        Log.v(TAG, tag + ": " + msg);
    }

    public void d(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public void i(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    public void w(String tag, String msg) {
        Log.w(TAG, tag + ": " + msg);
    }

    public void e(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }
}
