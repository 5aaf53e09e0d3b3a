package com.rendavel.classroom.base.bridge.callback;

/**
 * Switch calls carry the user id.
 */
public interface AudioSwitchCallback {

    int setCaptureVolume(int volume);

    int setPlayVolume(int volume);

    /**
     * @explain 开启/关闭视频
     *
     * @param open 1为开启，0为关闭
     */
    public int switchVideo(long userId, boolean open);

    /**
     * @explain 开启/关闭音频
     *
     * @param open 1为开始，0为关闭
     */
    public int switchAudio(long userId, boolean open);

}
