/*
 * Renders a chat message that shares a group, using one layout that has a left bubble for a peer's
 * message and a right bubble for the current user's own message. The message content is parsed
 * from JSON into group info. That info fills in the avatar and the invite text, and it also sets
 * the group that opens when the bubble is tapped. initViews fills every lateinit view field, so it
 * must run before either bind method or setLongClickListeners.
 */
package com.rendavel.chat.message.itemview

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.cydevex.webimage.ImageLoaderImpl
import cn.weldalor.im.base.Group

import com.rendavel.chat.R
import com.rendavel.chat.group.GroupApplyActivity
import com.rendavel.chat.message.model.ChatMessageItemList
import com.rendavel.chat.message.model.Type
import com.obvalia.account.AccountImpl
import com.obvalia.baselogic.share.ViewModuleShare

import org.json.JSONException
import org.json.JSONObject

/**
 * 分享大群消息
 */
class ChatMessageItemViewShareGroup(
    context: Context,
    type: Type,
    messageItem: ChatMessageItemList.MessageItem
) : ChatMessageItemView(context, type, messageItem) {

    /**
     * These views are assigned only in initViews; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var llLeftShareGroupContainer: LinearLayout
    private lateinit var tvLeftSharePrompt: TextView
    private lateinit var tvLeftGroupName: TextView
    private lateinit var tvLeftGroupDesc: TextView
    private lateinit var ivLeftGroupAvatar: ImageView
    private lateinit var llRightShareGroupContainer: LinearLayout
    private lateinit var tvRightSharePrompt: TextView
    private lateinit var tvRightGroupName: TextView
    private lateinit var tvRightGroupDesc: TextView
    private lateinit var ivRightGroupAvatar: ImageView


    /**
     * Adds this view as the long-click handler for both share containers, on top of whatever the
     * base class registers.
     */
    override fun setLongClickListeners() {
        super.setLongClickListeners()
        llLeftShareGroupContainer.setOnLongClickListener(this)
        llRightShareGroupContainer.setOnLongClickListener(this)
    }

    override fun bindLeftMessage(messageItem: ChatMessageItemList.MessageItem) {
        super.bindLeftMessage(messageItem)
        try {
            // Malformed content throws JSONException here, before any view is touched, so the left
            // views keep their previous values.
            val dialog = Group().parseInfo(JSONObject(messageItem.message.getContent()))
            tvLeftSharePrompt.text = context.getString(R.string.chat_share_group_prompt)
            val loader = ImageLoaderImpl.getInstance()
            loader.displayCircleImage(dialog.avatar, ivLeftGroupAvatar, R.drawable.chat_default_group_avatar)
            // The separate name view is hidden because the group name appears inside the invite
            // text, which is capped at three lines.
            tvLeftGroupName.visibility = View.GONE
            tvLeftGroupDesc.maxLines = 3
            // For a left message, the inviter shown is the peer member who sent it.
            tvLeftGroupDesc.text = ViewModuleShare.getGroupInviteText(
                messageItem.message.peerMemberInfo.name,
                dialog.name
            )
            // The lambda captures this message's parsed dialog, so each bind replaces the listener
            // with one that opens that group's dialogId.
            llLeftShareGroupContainer.setOnClickListener {
                GroupApplyActivity.open(
                    context,
                    dialog.dialogId
                )
            }
        } catch (e: JSONException) {
            // Parse failures are only printed, and the listener from an earlier bind stays in
            // place.
            e.printStackTrace()
        }
    }

    override fun bindRightMessage(messageItem: ChatMessageItemList.MessageItem) {
        super.bindRightMessage(messageItem)
        try {
            val dialog = Group().parseInfo(JSONObject(messageItem.message.getContent()))
            tvRightSharePrompt.text = context.getString(R.string.chat_share_group_prompt)
            val loader = ImageLoaderImpl.getInstance()
            loader.displayCircleImage(dialog.avatar, ivRightGroupAvatar, R.drawable.chat_default_group_avatar)
            tvRightGroupName.visibility = View.GONE
            tvRightGroupDesc.maxLines = 3
            // For a right message, the inviter shown is the current account rather than the peer.
            tvRightGroupDesc.text =
                ViewModuleShare.getGroupInviteText(AccountImpl.getCurrentAccount().name, dialog.name)
            llRightShareGroupContainer.setOnClickListener {
                GroupApplyActivity.open(
                    context,
                    dialog.dialogId
                )
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Looks up every child view in rootView after the base class has done its own setup.
     */
    override fun initViews(rootView: View) {
        super.initViews(rootView)

        llLeftShareGroupContainer = rootView.findViewById(R.id.llLeftShareGroupContainer)
        tvLeftSharePrompt = rootView.findViewById(R.id.tvLeftSharePrompt)
        tvLeftGroupName = rootView.findViewById(R.id.tvLeftGroupName)
        tvLeftGroupDesc = rootView.findViewById(R.id.tvLeftGroupDesc)
        ivLeftGroupAvatar = rootView.findViewById(R.id.ivLeftGroupAvatar)
        llRightShareGroupContainer = rootView.findViewById(R.id.llRightShareGroupContainer)
        tvRightSharePrompt = rootView.findViewById(R.id.tvRightSharePrompt)
        tvRightGroupName = rootView.findViewById(R.id.tvRightGroupName)
        tvRightGroupDesc = rootView.findViewById(R.id.tvRightGroupDesc)
        ivRightGroupAvatar = rootView.findViewById(R.id.ivRightGroupAvatar)
    }

    /**
     * This single layout holds both the left and the right container.
     */
    override fun getLayoutResourceId(): Int = R.layout.chat_item_message_share_group
}
