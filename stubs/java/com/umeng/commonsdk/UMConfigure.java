// Stand-in for Umeng's configuration entry (com.umeng.umsdk:common), beside the MobclickAgent stand-in:
// the app key, channel and device type are taken and nothing is set up or sent.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
