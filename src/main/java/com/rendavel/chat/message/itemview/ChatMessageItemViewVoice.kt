/*
 * Renders a voice-message bubble for an incoming or outgoing message, showing an unread dot until
 * the clip is first played. Each bind parses the display content into a URL and duration for the
 * VoiceMessageView. It also installs a listener that, when playback starts, flags the message as
 * read, saves it and hides the dot. initViews has to run before the bind and long-click methods,
 * since they read lateinit views from chat_item_message_voice.
 */
package com.rendavel.chat.message.itemview

import android.content.Context
import android.view.View
import android.widget.ImageView
import cn.cydevex.web.VoiceMessageContent
import com.rendavel.chat.R
import com.rendavel.chat.message.model.ChatMessageItemList
import com.rendavel.chat.message.model.Type
import com.obvalia.talk.baseui.utils.voice.VoicePlayerAction
import com.obvalia.talk.baseui.utils.voice.view.VoiceMessageView

class ChatMessageItemViewVoice(context: Context, type: Type, messageItem: ChatMessageItemList.MessageItem) : ChatMessageItemView(context, type, messageItem) {

    private lateinit var leftVoiceMessage: VoiceMessageView
    private lateinit var leftVoiceUnReadIcon: ImageView
    private lateinit var rightVoiceUnReadIcon: ImageView
    private lateinit var rightVoiceMessage: VoiceMessageView

    override fun setLongClickListeners() {
        super.setLongClickListeners()
        rightVoiceMessage.setOnLongClickListener(this)
        leftVoiceMessage.setOnLongClickListener(this)
    }

    override fun bindLeftMessage(messageItem: ChatMessageItemList.MessageItem) {
        super.bindLeftMessage(messageItem)
        // The dot follows the stored flag on every bind, so a message that was already played
        // shows no dot when it is bound again.
        if (messageItem.message.isReadVoice) {
            leftVoiceUnReadIcon.visibility = View.GONE
        } else {
            leftVoiceUnReadIcon.visibility = View.VISIBLE
        }
        // A new VoiceMessageContent is parsed on each bind, and its URL and duration go straight
        // to setData.
        val data = VoiceMessageContent().parseJson(messageItem.message.getDisplayContent())
        leftVoiceMessage.setData(data.getUrl(), data.getDuration())
        // Starting playback marks the message as played and hides the unread dot
        leftVoiceMessage.setOnVoicePlayerActionListener { _, action ->
            if (action == VoicePlayerAction.kStart) {
                // The flag is set before saveToDb so that the write happens after the change. The
                // listener fires on every start, so each replay repeats the mark and the save.
                messageItem.message.markReadVoice()
                messageItem.message.saveToDb(context)
                leftVoiceUnReadIcon.visibility=View.GONE
            }
        }
    }

    override fun bindRightMessage(messageItem: ChatMessageItemList.MessageItem) {
        super.bindRightMessage(messageItem)
        // Outgoing voice messages use the same read flag and unread dot as incoming ones.
        if (messageItem.message.isReadVoice) {
            rightVoiceUnReadIcon.visibility = View.GONE
        } else {
            rightVoiceUnReadIcon.visibility = View.VISIBLE
        }
        val data = VoiceMessageContent().parseJson(messageItem.message.getDisplayContent())
        rightVoiceMessage.setData(data.getUrl(), data.getDuration())
        // Starting playback marks the message as played and hides the unread dot
        rightVoiceMessage.setOnVoicePlayerActionListener { _, action ->
            if (action == VoicePlayerAction.kStart) {
                messageItem.message.markReadVoice()
                messageItem.message.saveToDb(context)
                rightVoiceUnReadIcon.visibility=View.GONE
            }
        }
    }

    override fun initViews(rootView: View) {
        super.initViews(rootView)
        leftVoiceMessage = rootView.findViewById(R.id.g3)
        leftVoiceUnReadIcon = rootView.findViewById(R.id.f0)
        rightVoiceUnReadIcon = rootView.findViewById(R.id.v0)
        rightVoiceMessage = rootView.findViewById(R.id.h3)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.chat_item_message_voice
    }
}
