package com.rendavel.classroom.base.bridge.callback;

import cn.cydevex.web.IWebBridge;

import com.obvalia.log.Param;

/**
 * teacherId is an int and scheduleId a String here, while AfterClassInfoCallback passes a long
 * schedule id; convert at the boundary.
 */
public interface RoomCallback {

    /**
     * 房间参数更新指令，传递需要设置到云台中的参数
     * @param param 参数
     */
    public void updateRoomParam(Param param);

    /**
     * 请求当前房间状态
     * @param requestId 获取房间状态的ID，当回调时以和 requestId 传回
     * @param requestCallback 获取到房间状态的回调，参数：status(房间是否以成功打开，在线人数
     */
    public void requestRoomState(int requestId, IWebBridge.Callback requestCallback);

    /**
     * 创建房间
     */
    public void createRoom( long roomType, int channelType, int teacherId, String scheduleId, boolean forReplay, IWebBridge.Callback callback);

    /**
     * 进入房间
     */
    public void enterRoom(long roomType, int channelType, int teacherId, String scheduleId, boolean forReplay, boolean extraFlag, long extraValue, IWebBridge.Callback requestCallback);

    /**
     * 直接加入房间，房间的一些参数已经设置好或者有默认设置
     * @param requestCallback 最终加入房间成功的回调，参数：status(房间是否以成功打开
     */
    public void joinRoomDefault(IWebBridge.Callback requestCallback);

    /**
     * 设置房间模式
     * 单师单生： 0
     * 单师多生：1
     *
     * @param roomMode
     */
    public void setRoomMode(int roomMode);

    /**
     * 离开房间
     */
    public void leaveRoom();

    public void setVideoRotation(int vendor, boolean preview, int rotation);
}
