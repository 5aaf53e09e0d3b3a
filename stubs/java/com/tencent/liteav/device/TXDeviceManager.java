// Stand-in for Tencent LiteAV's device manager (com.tencent.liteav): picks which system volume the engine's audio
// follows; with no engine the choice is only kept.
package com.tencent.liteav.device;

public class TXDeviceManager {

    public enum TXSystemVolumeType {
        TXSystemVolumeTypeMedia
    }

    private TXSystemVolumeType systemVolumeType;

    public void setSystemVolumeType(TXSystemVolumeType type) {
        systemVolumeType = type;
    }
}
