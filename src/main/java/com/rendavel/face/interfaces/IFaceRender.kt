package com.rendavel.face.interfaces

import com.rendavel.face.entity.Effect

/**
 * 特效层渲染接口
 */
interface IFaceRender : IFaceControlListener {

    /**
     * 特效选中
     * @param select 当前选中的特效
     */
    fun setEffectSelectListener(select: IEffectSelectListener?)

    /**
     * 状态变化回调
     * @param listener  状态回调
     */
    fun setTrackingStatusListener(listener: ITrackingStatusChangedListener?)
    /**
     * 设置系统异常回调
     */
    fun setSystemErrorListener(listener: ISystemErrorListener?)

    /**
     * 设置faceLog 回调
     */
    fun setFaceLogListener(listener: IFaceLogListener?)

    /**
     * 检测人脸
     */
    fun detectFaces(trackImgData: Int, minFaceSize: Int, orientation: Int): Int

    /**
     *
     * 初始化操作
     *
     */
    fun start()

    /**
     * 释放资源
     */
    fun stop()

    /**
     * 是否已经就绪
     */
    fun isReady(): Boolean

    /**
     * 输入视频帧
     */
    fun pushFrame(
        data: ByteArray?,
        inWidth: Int,
        inHeight: Int
    )

    /**
     * 设置当前的特效
     */
    fun setEffect(effect: Effect?)

    /**
     * 视频帧输入特效
     * @param data 视频帧输入
     * @param inWidth，inheight 代表当前 视频帧的分辨率
     */
    fun pushFrameAsync(data: ByteArray?, inWidth: Int, inHeight: Int)
}
