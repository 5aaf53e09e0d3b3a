/*
 * Gives an empty body to every callback of the Zego indexed media player interface, so a listener
 * can extend this class and override only the events it cares about; anything not overridden is
 * silently ignored.
 */
package com.rendavel.rtc.zego.interfaces

import android.graphics.Bitmap

import com.zego.zegoavkit2.IZegoMediaPlayerWithIndexCallback

abstract class ZegoMediaPlayerWithIndexCallback : IZegoMediaPlayerWithIndexCallback {
    override fun onPlayStop(index: Int,) {}


    override fun onPlayPause(index: Int) {}


    override fun onPlayResume(index: Int) {}


    override fun onLoadComplete(index: Int) {}


    override fun onBufferBegin(index: Int) {}


    override fun onBufferEnd(index: Int) {}


    override fun onReadEOF(index: Int) {}


    /**
     * Receives the playback timestamp with the player index; it stays empty, so progress is
     * dropped unless a subclass overrides it.
     */
    override fun onProcessInterval(timestamp: Long, index: Int) {}


    override fun onSeekComplete(result: Int, timestamp: Long, index: Int) {}


    override fun onAudioBegin(index: Int) {}


    override fun onVideoBegin(index: Int) {}


    override fun onRenderingProcessInterval(timestamp: Long, index: Int) {}


    override fun onSnapshot(bitmap: Bitmap?, index: Int) {}


    override fun onMediaPlayerVideoSizeChanged(index: Int, width: Int, height: Int) {}
}
