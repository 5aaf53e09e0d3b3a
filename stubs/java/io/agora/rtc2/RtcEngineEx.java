// Stand-in for the Agora RTC SDK (io.agora, full-sdk 4.2): the engine with several connections. joinChannelEx joins
// like joinChannel (see RtcEngine) and reports to the handler given with the connection.
package io.agora.rtc2;

public class RtcEngineEx extends RtcEngine {

    RtcEngineEx(RtcEngineConfig config) {
        super(config);
    }

    public int joinChannelEx(String token, RtcConnection connection, ChannelMediaOptions options,
                             IRtcEngineEventHandler eventHandler) {
        if (connection == null) {
            return -ERR_INVALID_ARGUMENT;
        }
        return join(connection.channelId, connection.localUid, eventHandler);
    }
}
