// Stand-in for the Zego LiveRoom SDK (com.zego): the media player that mixes a file into the published audio.
// With no engine nothing plays: start reports onPlayError(-1) for this player's index on the main thread.
package com.zego.zegoavkit2;

import android.os.Handler;
import android.os.Looper;

public class ZegoMediaPlayer {

    private int index;
    private IZegoMediaPlayerWithIndexCallback callback;

    public void init(int playerType, int playerIndex) {
        index = playerIndex;
    }

    public void uninit() {
        callback = null;
    }

    public void setEventWithIndexCallback(IZegoMediaPlayerWithIndexCallback callback) {
        this.callback = callback;
    }

    public void setPlayerType(int type) {
    }

    public void setView(android.view.View view) {
    }

    public void setVolume(int volume) {
    }

    public void start(String path, boolean repeat) {
        new Handler(Looper.getMainLooper()).post(() -> {
            IZegoMediaPlayerWithIndexCallback current = callback;
            if (current != null) {
                current.onPlayError(-1, index);
            }
        });
    }

    public void stop() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void seekTo(long position) {
    }

    public long getDuration() {
        return 0L;
    }

    public long getCurrentDuration() {
        return 0L;
    }
}
