package com.rendavel.classroom.base.bridge.callback;

/**
 * Mode values follow the inline comments: 0 unmuted, 1 muted, 2 voice call; switch calls carry a
 * taskId.
 */
public interface AudioSwitchCallback {

    // 启用静音，1表示静音，0表示不静音。 2 表示语音通话
    int setAudioMode(int mode);
    // 检测是否静音
    int getAudioMode(int mode);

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
