/*
 * Once the player is prepared, sets it to loop, starts it, and schedules the adapter's progress
 * updater on the adapter's handler after 50 ms; adapter and its player and handler must be set
 * first.
 */
package com.rendavel.classroom.faceunity.ar;

import android.media.MediaPlayer;

class StickerPreparedListener implements MediaPlayer.OnPreparedListener {

    ARStickerAdapter adapter;

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        adapter.mediaPlayer.setLooping(true);
        adapter.mediaPlayer.start();
        adapter.handler.postDelayed(adapter.progressUpdater, 50);
    }
}
