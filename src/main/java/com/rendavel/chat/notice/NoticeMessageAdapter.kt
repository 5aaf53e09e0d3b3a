/*
 * Binds each notice ChatMessage to a row that shows the peer's avatar, name, content text from the
 * message's JSON, time and a divider, and routes taps to profile cards or detail screens. Tapping
 * a row's content marks that message read in the manager and posts a redraw half a second later,
 * so the read colours appear. It then picks a destination from the message type and the JSON
 * fields lid, uid, cate, commenttype and bussid. Views are recycled through a ViewHolder stored in
 * each row's tag.
 */
package com.rendavel.chat.notice

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import cn.cydevex.ResourcesUtils
import cn.cydevex.webimage.ImageLoaderImpl
import cn.weldalor.im.chat.ChatMessage
import cn.weldalor.im.chat.ChatMessageType
import cn.weldalor.im.comment.NoticeMessageManager

import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.chat.R
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.comment.Comment
import com.obvalia.baselogic.service.ProfileService
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.image.MemberInfo
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.RendaVelProvider
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.TimeUtil

import org.json.JSONException
import org.json.JSONObject

/**
 * Reads manager.messages on every call instead of copying it. Call refresh after the
 * manager's list changes so count and rows stay in step.
 */
class NoticeMessageAdapter(private val context: Context, private val manager: NoticeMessageManager) : BaseAdapter() {


    /**
     * Opens the peer's member card through the profile service found by route. If that lookup does
     * not yield a ProfileService, nothing opens, but the click is still tracked.
     */
    @SensorsDataInstrumented
    private fun openProfile(message: ChatMessage, v: View?) {
        (ARouter.getInstance().build("/app_common/service/profile").navigation() as? ProfileService)?.showMemberCard(context, message.peerMemberInfo)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Invoked by each row's content click listener. It navigates using the row's container as the
     * view for the delayed redraw, then records the click.
     */
    @SensorsDataInstrumented
    private fun onContentClick(holder: ViewHolder, message: ChatMessage, jsonObject: JSONObject, view : View) {
        handleCommentNavigation(holder.contentContainer, message, jsonObject)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Every type logs the generic click event first. Types not matched below are only marked read
     * and redrawn.
     */
    private fun handleCommentNavigation(view :View?, message: ChatMessage, jsonObject: JSONObject) {
        UMAnalyticsHelper.onEvent(context, if (BaseApp.isTeacherApp()) "podcast_comment_servicer" else "podcast_comment_customer", "点击评论提醒")
        manager.markRead(message)
        // The redraw runs 500 ms later on the given view; if view is null, the row is not redrawn
        // with read colours.
        view?.postDelayed({
            refreshAdapter()
        }, 500)

        // Podcast comments and likes both open the podcast detail. lid is read with
        // opt(...).toString().toLong(), so it must hold a number: a missing lid becomes the text
        // "null" and toLong throws. The cast requires context to be an Activity.
        if (message.getMessageType() == ChatMessageType.kPodcastCommentMessage || message.getMessageType() == ChatMessageType.kLikeMessage) {
            val params = Param()
            params.put("podcastId", jsonObject.opt("lid").toString().toLong())
            RouterConstants.navigate(context as Activity, "/moments/podcast/detail", params)
            // A second event records whether the tap was on a comment or a like reminder.
            UMAnalyticsHelper.onEvent(context, if (BaseApp.isTeacherApp()) "podcast_comment_servicer" else "podcast_comment_customer", if (message.getMessageType() == ChatMessageType.kPodcastCommentMessage) "点击评论提醒" else "点击赞提醒")
        } else if (message.getMessageType() == ChatMessageType.kNoteCommentMessage) {
            // The note detail opens as a new task, with lid as note_id.
            ARouter.getInstance().build("/note/activity/detail")
                    .withLong("note_id", jsonObject.opt("lid").toString().toLong())
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation()
        } else if (message.getMessageType() == ChatMessageType.kDirectBroadcastingComment) {
            // The live room opens with lid as room_id and a fixed refer_id of 0.
            ARouter.getInstance().build("/livecast/directbroadcasting/detail")
                    .withLong("room_id", jsonObject.opt("lid").toString().toLong())
                    .withLong("refer_id", 0)
                    .navigation()
        } else if (message.getMessageType() == ChatMessageType.kProgramComment) {
            // Program and course routes navigate only when context is an Activity; otherwise the
            // tap just marks the message read.
            if (context is Activity) RouterConstants.navigate(context, "/program/" + jsonObject.opt("lid"))
        } else if (message.getMessageType() == ChatMessageType.kCourseComment) {
            if (context is Activity) RouterConstants.navigate(context, "/course/record")
        } else if (message.getMessageType() == ChatMessageType.kFollowMessage) {
            // Follow reminders open the follower's card, built from uid and cate with empty
            // strings for the other three MemberInfo fields.
            UMAnalyticsHelper.onEvent(context, if (BaseApp.isTeacherApp()) "podcast_comment_servicer" else "podcast_comment_customer", "点击关注提醒")
            (ARouter.getInstance().build("/app_common/service/profile").navigation() as? ProfileService)?.showMemberCard(context, MemberInfo(jsonObject.optLong("uid"), "", "", "", jsonObject.optInt("cate")))
        } else if (message.getMessageType() == ChatMessageType.kGeneralComment) {
            // Only topic comments navigate: bussid becomes the topicId passed to the topic
            // provider, and other comment types do nothing further.
            val commentType = Comment.CommentType.fromCode(jsonObject.optInt("commenttype"))
            val bussid = jsonObject.optLong("bussid")
            if (commentType == Comment.CommentType.kTopic) {
                val provider = ARouter.getInstance().build("/topic/service/data").navigation() as? RendaVelProvider
                val bundle = Bundle()
                bundle.putLong("topicId", bussid)
                provider?.startService(context as Activity, bundle)
            }
        }
    }

    private fun refreshAdapter() {
        notifyDataSetChanged()
    }


    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: ViewHolder
        if (convertView == null) {
            holder = ViewHolder()
            // Inflating with a null parent leaves layoutParams unset, so the block below normally
            // creates MATCH_PARENT by 70 dp. When params already exist, only their height is
            // forced to 70 dp.
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_item_notice_message, null)
            holder.avatar = convertView.findViewById(R.id.T0)
            holder.nameText = convertView.findViewById(R.id.f2)
            holder.contentText = convertView.findViewById(R.id.B1)
            holder.timeText = convertView.findViewById(R.id.D2)
            holder.contentContainer = convertView.findViewById(R.id.n1)
            holder.divider = convertView.findViewById(R.id.b3)
            convertView.tag = holder
            var lp: AbsListView.LayoutParams? = convertView.layoutParams as AbsListView.LayoutParams?
            if (lp == null) {
                lp = AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidPlatformUtil.dpToPx(70f, context))
            } else {
                lp.height = AndroidPlatformUtil.dpToPx(70f, context)
            }
            convertView.layoutParams = lp
        } else {
            holder = convertView.tag as ViewHolder
        }
        val message = getItem(position) as ChatMessage
        ImageLoaderImpl.getInstance().displayCircleImage(message.peerMemberInfo.avatarUrl(), holder.avatar, R.mipmap.chat_default_avatar)
        // The listener is replaced on every bind, so a recycled row opens the profile of its
        // current message, not the one it first showed.
        holder.avatar?.setOnClickListener { v -> openProfile(message, v) }

        holder.nameText?.text = message.peerMemberInfo.displayName()
        // If the content is not valid JSON, the exception is only printed. contentText and the
        // content click listener then keep whatever the recycled row last held.
        try {
            val jsonObject = JSONObject(message.getContent())
            holder.contentText?.text = jsonObject.optString("content")
            holder.contentContainer?.setOnClickListener { v -> onContentClick(holder, message, jsonObject, v) }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        holder.timeText?.text = TimeUtil.formatTime(message.getCreateTime())
        // Only the last row hides its divider; for example, with 3 messages, position 2 is GONE
        // and positions 0 and 1 are VISIBLE.
        if (position == count - 1) {
            holder.divider?.visibility = View.GONE
        } else {
            holder.divider?.visibility = View.VISIBLE
        }
        // isReadVoice acts as the read flag. Read rows use chat_text_read for name and time; unread
        // rows use chat_name_unread and chat_time_unread. Both branches run because views are
        // recycled.
        if (message.isReadVoice) {
            holder.nameText?.setTextColor(ResourcesUtils.getColor(context, R.color.chat_text_read))
            holder.timeText?.setTextColor(ResourcesUtils.getColor(context, R.color.chat_text_read))
        } else {
            holder.nameText?.setTextColor(ResourcesUtils.getColor(context, R.color.chat_name_unread))
            holder.timeText?.setTextColor(ResourcesUtils.getColor(context, R.color.chat_time_unread))
        }

        return convertView
    }

    override fun getCount(): Int {
        return manager.messages.size
    }

    override fun getItem(position: Int): Any {
        return manager.messages[position]
    }

    /**
     * Every row reports id 0; the adapter does not rely on row ids.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Called from the activity's onMessageUpdate after the manager's list changes.
     */
    fun refresh() {
        notifyDataSetChanged()
    }

    /**
     * Caches the row's child views in its tag so recycled rows skip findViewById. Fields stay null
     * when an id is missing from the layout, and the binding code skips them through safe calls.
     */
    inner class ViewHolder {
        var avatar: ImageView? = null
        var nameText: TextView? = null
        var contentText: TextView? = null
        var timeText: TextView? = null
        var contentContainer: View? = null
        var divider: View? = null
    }
}
