// Stand-in for the Agora RTC SDK (io.agora, full-sdk 4.2): a channel connection (channel name and local uid).
package io.agora.rtc2;

public class RtcConnection {
    public String channelId;
    public int localUid;

    public RtcConnection() {
    }

    public RtcConnection(String channelId, int localUid) {
        this.channelId = channelId;
        this.localUid = localUid;
    }
}
