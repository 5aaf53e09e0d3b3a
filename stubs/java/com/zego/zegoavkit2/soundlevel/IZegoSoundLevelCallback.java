// Stand-in for the Zego LiveRoom SDK (com.zego): receiver of sound levels; with no engine none are measured.
package com.zego.zegoavkit2.soundlevel;

public interface IZegoSoundLevelCallback {
    void onCaptureSoundLevelUpdate(float soundLevel);
}
