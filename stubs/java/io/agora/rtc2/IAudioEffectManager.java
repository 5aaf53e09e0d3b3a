// Stand-in for the Agora RTC SDK (io.agora, full-sdk 4.2): the sound-effect player of the engine.
package io.agora.rtc2;

public interface IAudioEffectManager {
    int setEffectsVolume(double volume);
    int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish, int startPos);
    int stopEffect(int soundId);
    int stopAllEffects();
}
