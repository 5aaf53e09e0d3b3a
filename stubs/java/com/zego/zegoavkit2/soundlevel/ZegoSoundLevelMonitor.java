// Stand-in for the Zego LiveRoom SDK (com.zego): the sound level monitor. With no engine it measures nothing:
// start answers false and the callback is never called.
package com.zego.zegoavkit2.soundlevel;

public final class ZegoSoundLevelMonitor {

    private static final ZegoSoundLevelMonitor INSTANCE = new ZegoSoundLevelMonitor();

    private IZegoSoundLevelCallback callback;
    private int cycle;

    private ZegoSoundLevelMonitor() {
    }

    public static ZegoSoundLevelMonitor getInstance() {
        return INSTANCE;
    }

    public boolean setCycle(int cycleMs) {
        cycle = cycleMs;
        return true;
    }

    public void setCallback(IZegoSoundLevelCallback callback) {
        this.callback = callback;
    }

    public boolean start() {
        return false;
    }

    public boolean stop() {
        return true;
    }
}
