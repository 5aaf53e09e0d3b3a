package com.rendavel.rtc.rtc;

/**
 * Name and SDK version of an engine, and whether it can publish video.
 */
public class RTCEngineDesc {
    private final String name;
    private final String version;
    private final boolean videoSupported;

    public RTCEngineDesc(String name, String version, boolean videoSupported) {
        this.name = name;
        this.version = version;
        this.videoSupported = videoSupported;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public boolean isVideoSupported() {
        return videoSupported;
    }
}
