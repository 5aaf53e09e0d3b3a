/*
 * Controls playback of one file or stream: open or play a path, start, pause, resume, seek, stop
 * and release, plus volume and an output view. Three nested callback interfaces report state
 * changes, completion or file errors, and progress, each tagged with the streamId it concerns.
 */
package com.rendavel.rtc.rtc;

import android.view.View;

public interface RTCPlayer {

    interface OnStateChangedCallback {
        void onStateChanged(long streamId, int state);
    }

    interface PlayCompleteCallback {
        void onComplete();

        void onFileError(long streamId, String message);
    }

    interface OnProgressChangedCallback {
        void onProgress(long streamId, long timeSec);
    }

    int openFile(String path, int startPosition);

    void setPlayCompleteCallback(PlayCompleteCallback callback);

    void setStateChangedCallback(OnStateChangedCallback callback);

    void setProgressCallback(OnProgressChangedCallback callback);

    int setVolume(int volume);

    void playFile(String path, int startPosition, boolean looping);

    void start(long playerId, boolean playAudio, int index);

    void pause();

    void resume();

    void seek(long offsetUs);

    long getPosition();

    void stop();

    void release();

    void play(boolean looping);

    void setView(View view);
}
