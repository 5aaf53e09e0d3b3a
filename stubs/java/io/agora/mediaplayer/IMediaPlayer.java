// Stand-in for the Agora RTC SDK (io.agora, full-sdk 4.2): the media player the engine creates.
package io.agora.mediaplayer;

import android.view.View;

public interface IMediaPlayer {
    int open(String url, long startPos);
    int play();
    int pause();
    int stop();
    int seek(long newPos);
    int mute(boolean muted);
    int adjustPlayoutVolume(int volume);
    long getPlayPosition();
    int setView(View view);
    int setRenderMode(int renderMode);
    int setPlayerOption(String key, int value);
    int destroy();
    int registerPlayerObserver(IMediaPlayerObserver observer);
    int unRegisterPlayerObserver(IMediaPlayerObserver observer);
}
