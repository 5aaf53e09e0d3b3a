package com.rendavel.classroom.base.bridge.callback;

/**
 * Switch calls carry a taskId.
 */
public interface AudioSwitchCallback {

    int setCaptureVolume(int volume);

    int setPlayVolume(int volume);

    /**
     * @explain 开启/关闭麦克风
     *
     * @param enableToOwn 1为开启，0为关闭
     */
    public int switchMicrophone(long taskId, boolean enableToOwn);

    /**
     * @explain 开启/关闭扬声器
     *
     * @param enableToOwn 1为开始，0为关闭
     */
    public int switchSpeaker(long taskId, boolean enableToOwn);

}
