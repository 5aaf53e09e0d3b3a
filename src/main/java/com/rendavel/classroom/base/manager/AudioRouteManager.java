package com.rendavel.classroom.base.manager;

import android.content.Context;
import android.media.AudioManager;

/**
 * Switches where the classroom's sound plays, as the page asks with "setAudioRoute": 1 the
 * loudspeaker, 2 the earpiece, 3 a Bluetooth headset. Any other mode leaves the system's route.
 */
public class AudioRouteManager {

    public static void setAudioRoute(Context context, int mode) {
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        switch (mode) {
            case 1:
                audioManager.setBluetoothScoOn(false);
                audioManager.stopBluetoothSco();
                audioManager.setSpeakerphoneOn(true);
                break;
            case 2:
                audioManager.setBluetoothScoOn(false);
                audioManager.stopBluetoothSco();
                audioManager.setSpeakerphoneOn(false);
                break;
            case 3:
                audioManager.setSpeakerphoneOn(false);
                audioManager.startBluetoothSco();
                audioManager.setBluetoothScoOn(true);
                break;
            default:
                break;
        }
    }
}
