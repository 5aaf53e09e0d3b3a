// Stand-in for the Agora RTC SDK (io.agora, full-sdk 4.2): the engine's creation settings.
package io.agora.rtc2;

import android.content.Context;

public class RtcEngineConfig {
    public Context mContext;
    public String mAppId;
    public IRtcEngineEventHandler mEventHandler;
    public int mChannelProfile;
    public LogConfig mLogConfig;

    public static class LogConfig {
        public String filePath;
        public int level;
    }
}
