/*
 * Requests the playback video list for a room from /order/videoinfo and hands the parsed result to
 * a callback. The request is bound to an optional lifecycle owner. On success, ent.items is read
 * as VideoInfo objects and ent.audio as an optional AudioInfo; on failure, onError receives the
 * result's error message.
 */
package com.rendavel.classroom.playback

import androidx.lifecycle.LifecycleOwner
import com.rendavel.classroom.playback.model.AudioInfo
import com.rendavel.classroom.playback.model.VideoInfo
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

object PlaybackOperation {

    //请求回放视频
    fun requestPlaybackVideos(
        owner: LifecycleOwner?,
        roomId: Long,
        mOnGetPlaybackVideo: OnGetPlaybackVideo
    ) {
        HttpTaskBuilder("/order/videoinfo")
            .addParam("roomid", roomId)
            .setLifecycleOwner(owner)
            .setListener { task ->
                handleVideoInfoResponse(mOnGetPlaybackVideo, task)
            }
            .execute()
    }

    private fun handleVideoInfoResponse(mOnGetPlaybackVideo: OnGetPlaybackVideo, task: HttpTask) {
        val result = task.result
        if (result.success) {
            val json = result.data
            // A successful response with no data or no ent object calls neither callback.
            json?.let {
                val ent = json.optJSONObject("ent")
                if (ent != null) {
                    val array = ent.optJSONArray("items")
                    val videos = ArrayList<VideoInfo>()
                    // A missing items array still reports success, with an empty list.
                    if (array != null) {
                        for (i in 0 until array.length()) {
                            videos.add(VideoInfo().parse(array.optJSONObject(i)))
                        }
                    }

                    val audioJson = ent.optJSONObject("audio")
                    // Audio is null when the response has no audio object.
                    val audioInfo = if (audioJson != null) {
                        AudioInfo().parse(audioJson)
                    } else {
                        null
                    }
                    mOnGetPlaybackVideo.onVideosLoaded(videos, audioInfo)
                }
            }
        } else {
            mOnGetPlaybackVideo.onError(result.errorMessage())
        }
    }

    interface OnGetPlaybackVideo {
        fun onVideosLoaded(videos: ArrayList<VideoInfo>, audioInfo: AudioInfo?)

        fun onError(message: String?)
    }
}
