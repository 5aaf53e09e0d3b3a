/*
 * Lists the audio player operations reachable from the web bridge; play, pause, resume, seek,
 * setRate, getState and getDuration take a page Param and a bridge callback, while stop,
 * clearQueue, reset and release take neither.
 */
package cn.cydevex.web.player

import cn.cydevex.web.IWebBridge

import com.obvalia.log.Param

interface IAudioPlayerManager {

    fun play(param: Param?, callback: IWebBridge.Callback?)

    fun pause(param: Param?, callback: IWebBridge.Callback?)

    fun stop()

    fun resume(param: Param?, callback: IWebBridge.Callback?)

    fun clearQueue()

    fun seek(param: Param?, callback: IWebBridge.Callback?)

    fun setRate(param: Param?, callback: IWebBridge.Callback?)

    fun reset()

    fun getState(param: Param?, callback: IWebBridge.Callback?)

    fun getDuration(param: Param?, callback: IWebBridge.Callback?)

    fun release()

}
