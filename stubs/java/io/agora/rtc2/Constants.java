// Stand-in for the Agora RTC SDK (io.agora, full-sdk 4.2): the constants the app passes to the engine, with the SDK's values.
package io.agora.rtc2;

public class Constants {
    public static final int ERR_OK = 0;
    public static final int ERR_JOIN_CHANNEL_REJECTED = 17;
    public static final int ERR_LEAVE_CHANNEL_REJECTED = 18;
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
    public static final int RENDER_MODE_HIDDEN = 1;
    public static final int RAW_AUDIO_FRAME_OP_MODE_READ_ONLY = 0;

    public enum LogLevel {
        LOG_LEVEL_NONE(0), LOG_LEVEL_INFO(1), LOG_LEVEL_WARN(2), LOG_LEVEL_ERROR(4), LOG_LEVEL_FATAL(8);
        private final int value;
        LogLevel(int value) { this.value = value; }
        public static int getValue(LogLevel level) { return level.value; }
    }

    public enum AudioProfile {
        DEFAULT, SPEECH_STANDARD, MUSIC_STANDARD, MUSIC_STANDARD_STEREO, MUSIC_HIGH_QUALITY, MUSIC_HIGH_QUALITY_STEREO;
        public static int getValue(AudioProfile profile) { return profile.ordinal(); }
    }

    public enum AudioScenario {
        DEFAULT(0), GAME_STREAMING(3), CHATROOM(5);
        private final int value;
        AudioScenario(int value) { this.value = value; }
        public static int getValue(AudioScenario scenario) { return scenario.value; }
    }

    public enum ExternalVideoSourceType {
        VIDEO_FRAME, ENCODED_VIDEO_FRAME
    }

    public enum VideoSourceType {
        VIDEO_SOURCE_CAMERA_PRIMARY, VIDEO_SOURCE_CAMERA_SECONDARY, VIDEO_SOURCE_SCREEN_PRIMARY,
        VIDEO_SOURCE_SCREEN_SECONDARY, VIDEO_SOURCE_CUSTOM
    }
}
