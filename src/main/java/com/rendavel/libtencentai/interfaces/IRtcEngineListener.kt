package com.rendavel.libtencentai.interfaces

import android.os.Bundle
import com.rendavel.libtencentai.model.CustomMessage
import com.rendavel.libtencentai.model.LocalExitRoomReason
import com.rendavel.libtencentai.model.RemoteExitRoomReason

/**
 * RtcEngine回调
 */
interface IRtcEngineListener {
    /**
     * 收到房间自定义消息
     * @param userId 发送方用户id
     * @param message 消息
     */
    fun onRecvCustomMessage(userId: String, message: CustomMessage)

    /**
     * 本地音频首帧出现的回调
     */
    fun onSendFirstLocalAudioFrame()

    /**
     * 　发生错误，[errCode]为错误码，[errMsg]为错误信息
     */
    fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?)

    /**
     * 进入房间
     * @param elapsed 进房耗时
     */
    fun onEnterRoom(elapsed: Long)

    /**
     * 本地用户退出房间
     */
    fun onExitRoom(@LocalExitRoomReason reason: Int)

    /**
     * 接收到远端音频的第一帧
     * @param userId 用户标识
     */
    fun onFirstAudioFrame(userId: String?)

    /**
     * 其他用户进入房间
     * @param userId 用户标识
     */
    fun onRemoteUserEnterRoom(userId: String?)

    /**
     * 其他用户退出房间
     * @param userId 用户标识
     * @param reason 用户退出原因
     */
    fun onRemoteUserLeaveRoom(userId: String?, @RemoteExitRoomReason reason: Int)
}
