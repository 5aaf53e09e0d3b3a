// Stand-in for the Zego LiveRoom SDK (com.zego): media player events, each with the index of the player that raised it.
package com.zego.zegoavkit2;

import android.graphics.Bitmap;

public interface IZegoMediaPlayerWithIndexCallback {
    void onPlayStart(int index);

    void onPlayPause(int index);

    void onPlayStop(int index);

    void onPlayResume(int index);

    void onPlayError(int errorCode, int index);

    void onVideoBegin(int index);

    void onAudioBegin(int index);

    void onPlayEnd(int index);

    void onBufferBegin(int index);

    void onBufferEnd(int index);

    void onSeekComplete(int errorCode, long timestamp, int index);

    void onSnapshot(Bitmap bitmap, int index);

    void onLoadComplete(int index);

    void onMediaPlayerVideoSizeChanged(int width, int height, int index);

    void onReadEOF(int index);

    void onProcessInterval(long timestamp, int index);

    void onRenderingProcessInterval(long timestamp, int index);
}
