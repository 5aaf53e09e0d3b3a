package com.rendavel.classroom.base.bridge.callback;

/**
 * enableCamera returns a boolean, while setCameraMode returns an int code.
 */
public interface CameraCallback {

    /**
     * @explain 开启/关闭摄像头
     *
     * @param enableToOwn 1为开始，0为关闭
     */
    public boolean enableCamera(boolean enableToOwn);

    /**
     * @explain 切换前后摄像头
     *
     * @param frontCamera 0为前置，1为后置
     */
    public int setCameraMode(boolean frontCamera);
}
