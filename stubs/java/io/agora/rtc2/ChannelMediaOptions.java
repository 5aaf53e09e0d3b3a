// Stand-in for the Agora RTC SDK (io.agora, full-sdk 4.2): per-channel media options.
package io.agora.rtc2;

public class ChannelMediaOptions {
    public Boolean autoSubscribeAudio;
    public Boolean autoSubscribeVideo;
    public Integer clientRoleType;
}
