/*
 * Builds a top-end dialog offering to add a moment as an article, an audio podcast or a video
 * podcast, plus a close button. Every action handler dismisses the dialog, logs a UMAnalytics
 * event under "MyMoments", and then routes depending on BaseApp.isPodcastEditorEnabled(). The
 * article choice always opens the create route with requestCode. Audio and video either open
 * PodcastEditActivity or open the create route with a type extra.
 */
package cn.obvalia.moments.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import cn.obvalia.moments.R
import cn.obvalia.moments.create.PodcastEditActivity
import cn.obvalia.moments.model.Podcast

import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder

/**
 * requestCode is used only by the article route. sourceId goes to PodcastEditActivity.open, and in
 * the other branch it becomes navigation's request code.
 */
class AddMomentsTipsPodCastDlg(private val activity: Activity,
                               private val sourceId: Int,
                               private val requestCode: Int) : RendaVelDialog(activity, R.layout.moments_dialog_add_podcast) {

    /**
     * The four holders and the cancel and gravity settings are chained onto the dialog during
     * construction, as in AddMomentsTipsDlg.
     */
    init {
        addViewHolder(object : ViewHolder<FrameLayout>(R.id.moments_tips_close) {
            override fun onGetView(dialog: RendaVelDialog?, view: FrameLayout) {
                view.setOnClickListener {
                    onCloseClick(dialog, it)
                }
            }

            @SensorsDataInstrumented
            private fun onCloseClick(dialog: RendaVelDialog?, view: View) {
                dialog?.dismiss(true)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

        }).addViewHolder(object : ViewHolder<TextView>(R.id.moments_tips_item1) {
            @SensorsDataInstrumented
            private fun onArticleClick(dialog: RendaVelDialog?, view: View) {
                dialog?.dismiss(true)
                UMAnalyticsHelper.onEvent(activity, "MyMoments", "添加图文")
                // With the editor enabled, the create route gets no "ExtraKeyType" extra;
                // otherwise it carries the article type value, and both use requestCode.
                if (BaseApp.isPodcastEditorEnabled()) {
                    ARouter.getInstance().build("/moments/moments/create")
                            .navigation(activity, requestCode)
                } else {
                    ARouter.getInstance().build("/moments/moments/create").withInt("ExtraKeyType", Podcast.Type.kArticle.value())
                            .navigation(activity, requestCode)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.setOnClickListener {
                    onArticleClick(dialog, it)
                }
            }

        }).addViewHolder(object : ViewHolder<TextView>(R.id.moments_tips_item2) {
            @SensorsDataInstrumented
            private fun onAudioClick(dialog: RendaVelDialog?, view: View) {
                dialog?.dismiss(true)
                UMAnalyticsHelper.onEvent(activity, "MyMoments", "添加语音播客")
                // With the editor enabled, the audio type and sourceId go to
                // PodcastEditActivity.open. Otherwise the create route gets the audio type under
                // "ExtraKeyType" and sourceId as its request code, so its result returns under
                // sourceId, not requestCode.
                if (BaseApp.isPodcastEditorEnabled()) {
                    PodcastEditActivity.open(activity, Podcast.Type.kAudio, sourceId)
                } else {
                    ARouter.getInstance().build("/moments/moments/create").withInt("ExtraKeyType", Podcast.Type.kAudio.value())
                            .navigation(activity, sourceId)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.setOnClickListener {
                    onAudioClick(dialog, it)
                }
            }

        }).addViewHolder(object : ViewHolder<TextView>(R.id.moments_tips_item3) {
            @SensorsDataInstrumented
            private fun onVideoClick(dialog: RendaVelDialog?, view: View) {
                dialog?.dismiss(true)
                UMAnalyticsHelper.onEvent(activity, "MyMoments", "添加视频播客")
                // Same split as the audio handler, with the video type in both branches.
                if (BaseApp.isPodcastEditorEnabled()) {
                    PodcastEditActivity.open(activity, Podcast.Type.kVideo, sourceId)
                } else {
                    ARouter.getInstance().build("/moments/moments/create").withInt("ExtraKeyType", Podcast.Type.kVideo.value())
                            .navigation(activity, sourceId)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            // No text is set here, so the label comes from the layout.
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.setOnClickListener {
                    onVideoClick(dialog, it)
                }
            }

        }).setCancelAble(true).setCancelableOutSide(true).setGravity(Gravity.TOP or Gravity.END)
    }
}
