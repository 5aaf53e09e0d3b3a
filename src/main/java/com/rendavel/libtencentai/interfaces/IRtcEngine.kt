package com.rendavel.libtencentai.interfaces

import android.content.Context
import com.rendavel.libtencentai.model.RtcEngineParams
import com.rendavel.libtencentai.tencent.TencentAiEngine

/**
 * Room audio engine. create() builds a new TencentAiEngine on every call, and its init starts
 * local audio capture right away, before any room is entered.
 */
interface IRtcEngine {
    companion object {
        /**
         * 创建 RtcEngine 实例
         */
        fun create(context: Context): IRtcEngine = TencentAiEngine(context)
    }

    /**
     * 进入实时音视频房间
     */
    fun enterRoom(params: RtcEngineParams)

    /**
     * 离开实时音视频房间
     */
    fun exitRoom()

    /**
     * 禁止远端用户音频
     *
     * @param userId 用户ID
     */

    fun muteRemoteAudio(userId: String)

    /**
     * 开启本地音频
     */
    fun muteLocalAudio()

    /**
     * 发送自定义消息
     *
     * @param localUserId 当前用户ID
     * @param receiverId 接收人用户id
     */
    fun sendCustomMessage(localUserId: String, receiverId: String?)

    /**
     * 关闭本地音频
     */
    fun unmuteLocalAudio()

    /**
     * 允许远端用户音频
     *
     * @param userId 用户ID
     */
    fun unmuteRemoteAudio(userId: String)

    /**
     * 设置回调
     *
     * @param listener 房间事件回调
     */

    fun setListener(listener: IRtcEngineListener?)
}
