// Stand-in for the Agora RTC SDK (io.agora, full-sdk 4.2): player information updates.
package io.agora.mediaplayer.data;

public class PlayerUpdatedInfo {
    public String playerId;
    public String deviceId;
}
