/*
 * Shows each entry of an InteractivePictureBookReadStrategyList as a row with a cover image, a
 * title, a duration and a play or locked icon. getItemCount and onBindViewHolder read the list
 * through itemCount() and itemAt(position). onCreateViewHolder inflates the row layout and looks
 * up its four views once, so binding only sets their contents. Only entries whose ready flag is
 * set get a click handler, a visible duration and a visible icon. A click logs an analytics event
 * tagged with the position, then either shows a "not ready" toast when videourl is empty or routes
 * to the video player in landscape.
 */
package com.obvalia.intensive_reading.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.intensive_reading.R
import com.obvalia.intensive_reading.model.InteractivePictureBookReadStrategyList
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.talk.baseui.widgets.CornerImageView
import com.obvalia.utils.FormatUtils

class InteractivePictureBookReadStrategyAdapter(
    private val context: Context,
    private val list: InteractivePictureBookReadStrategyList
)
    : RecyclerView.Adapter<InteractivePictureBookReadStrategyAdapter.ReadStrategyViewHolder>() {


    override fun getItemCount(): Int {
        return list.itemCount()
    }

    override fun onBindViewHolder(
        viewHolder: ReadStrategyViewHolder,
        position: Int
    ) {
        // Holders are recycled, so every branch below sets each view's state explicitly rather
        // than relying on what a previous item left behind.
        val model = list.itemAt(position)

        ImageLoadUtil.getImageLoader().displayImage(model.coverurl, viewHolder.imgAvatar)
        // The else branch clears the listener and hides the duration so that a holder reused from
        // a ready item does not keep them.
        if (model.ready) {
            viewHolder.imgAvatar.setOnClickListener(View.OnClickListener { view ->
                UMAnalyticsHelper.onEvent(
                    context, "Interactive_Class", "阅读策略12讲播放点击" + "_" + position)

                // A ready entry can still have no video URL; that case gets a toast instead of
                // navigation.
                if (TextUtils.isEmpty(model.videourl)) {
                    RendavelToastUtils.showShortToastRes(R.string.intensive_reading_video_not_ready)
                } else {
                    // The position is written into the progress and completion tag strings, e.g.
                    // position 3 gives "阅读策略12讲播放时长_3_" and "阅读策略12讲播放完毕_3", under the same
                    // "Interactive_Class" key as the click event.
                    ARouter.getInstance()
                        .build("/media/video/play")
                        .withString("video_path", model.videourl)
                        .withBoolean("landscape", true)
                        .withString("time_process_key", "Interactive_Class")
                        .withString("time_process_tag", "阅读策略12讲播放时长_${position}_")
                        .withString("time_complete_tag","阅读策略12讲播放完毕_${position}")
                        .navigation()
                }
                // Runs after the toast or navigation on every click.
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            })
            viewHolder.txtTime.text = FormatUtils.formatDuration(model.duration)
            viewHolder.txtTime.visibility = View.VISIBLE
        } else {
            viewHolder.imgAvatar.setOnClickListener(null)
            viewHolder.txtTime.visibility = View.GONE
        }

        // The icon choice depends only on videourl, not on ready, so a ready entry with an empty
        // URL shows the locked icon.
        if (TextUtils.isEmpty(model.videourl)) {
            ImageLoadUtil.getImageLoader().displayLocalImage(R.drawable.intensive_reading_video_locked, viewHolder.videoPlay)
        } else {
            ImageLoadUtil.getImageLoader().displayLocalImage(R.drawable.intensive_reading_video_play, viewHolder.videoPlay)
        }

        viewHolder.txtTitle.text = model.title

        // Hides the icon entirely for entries that are not ready, whichever image was loaded
        // above.
        viewHolder.videoPlay.visibility = if (model.ready) View.VISIBLE else View.GONE
    }

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ReadStrategyViewHolder {
        // Inflates with no parent, which is what the InflateParams suppression covers; the root's
        // layout params are therefore not resolved against the RecyclerView.
        val view = LayoutInflater.from(context).inflate(R.layout.intensive_reading_item_read_strategy, null)

        val imgAvatar = view.findViewById<CornerImageView>(R.id.z)
        val titleView = view.findViewById<TextView>(R.id.R0)
        val timeView = view.findViewById<TextView>(R.id.P0)
        val videoPlayView = view.findViewById<ImageView>(R.id.W)
        return ReadStrategyViewHolder(view, imgAvatar, titleView, timeView, videoPlayView)
    }

    /**
     * Holds direct references to the four views, so binding does no view lookups.
     */
    class ReadStrategyViewHolder(
        readStrategyView: View,
        val imgAvatar: CornerImageView,
        val txtTitle: TextView,
        val txtTime: TextView,
        val videoPlay: ImageView

    ) : RecyclerView.ViewHolder(readStrategyView) {
        private var strategyView: View

        init {
            this.strategyView = readStrategyView
        }
    }
}
