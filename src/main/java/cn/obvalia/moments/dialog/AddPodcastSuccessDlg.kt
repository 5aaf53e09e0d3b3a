/*
 * Shows a success dialog for a newly added podcast whose main action shares it to the WeChat
 * moments circle, plus a close button. The init block registers view holders by view id with the
 * RendaVelDialog base. Clicking share builds a title from the podcast, looks up a ShareService
 * through ARouter, passes it the podcast's media, text, avatar, link and in-app share payload, and
 * then dismisses the dialog with false.
 */
package cn.obvalia.moments.dialog

import android.app.Activity
import android.text.TextUtils
import android.widget.TextView
import cn.weldalor.im.chat.ChatMessageType
import cn.obvalia.moments.R
import cn.obvalia.moments.model.Podcast
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.constants.RendaVelShareUrlSuffix
import com.obvalia.baselogic.service.ShareService
import com.obvalia.baselogic.share.RendaVelShareContent
import com.obvalia.baselogic.share.SharePlatform
import com.obvalia.baselogic.share.ViewModuleShare
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder

class AddPodcastSuccessDlg(private val activity: Activity, pushBean: Podcast) :
    RendaVelDialog(activity, R.layout.moments_dialog_add_podcast_success) {
    private val podcast: Podcast = pushBean

    init {
        addViewHolder(object : ViewHolder<TextView>(R.id.moments_share_wechat_circle) {
            override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                view.setOnClickListener {
                    // The base title is the author's display name followed by a fixed invitation
                    // phrase.
                    var title = "${podcast.memberInfo()?.displayName()}邀你观看TA的精彩作品"
                    val content = podcast.content()
                    // Only a video with non-empty content gets the content appended after an em
                    // dash. For example, with title T and content "hi" the result is "T — hi".
                    // Audio posts, and videos with empty content, keep the base title.
                    if (podcast.type == Podcast.Type.kVideo && !TextUtils.isEmpty(content)) {
                        title = "$title — $content"
                    }
                    val shareService =
                        ARouter.getInstance().build("/app_common/service/share").navigation() as ShareService
                    shareService.share(
                        activity,
                        SharePlatform.WECHAT_CIRCLE,
                        when (podcast.type) {
                            Podcast.Type.kVideo -> ViewModuleShare.WXMediaType.kVideo
                            Podcast.Type.kAudio -> ViewModuleShare.WXMediaType.kMusic
                            else -> ViewModuleShare.WXMediaType.kWebPage
                        },
                        title,
                        content,
                        podcast.audio(),
                        podcast.memberInfo().avatarUrl(),
                        RendaVelShareUrlSuffix.kPodcastShareUrl.getUrl() + podcast.podcastId(),
                        RendaVelShareContent(
                            ChatMessageType.kSharePodcast,
                            podcast.rendaVelLink.toJsonShare().toString()
                        ), null, null
                    )
                    // The dialog is dismissed with false after sharing, while the close button
                    // passes true.
                    dialog?.dismiss(false)
                }
            }
        })
        // Binds moments_success_image without attaching behaviour.
        addViewHolder(PlaceholderViewHolder(R.id.moments_success_image))
        addViewHolder(DismissViewHolder(R.id.moments_success_close))
        // Lets the dialog be cancelled as well as closed through the close view.
        setCancelAble(true)
    }
}
