/*
 * Shows a lesson-preparation command as a card titled chat_prepare_lesson, with the command text
 * and no image. A tap does nothing.
 */
package com.rendavel.chat.message.itemview

import android.content.Context
import com.rendavel.chat.R
import com.rendavel.chat.message.model.ChatMessageItemList
import com.rendavel.chat.message.model.Type
import org.json.JSONObject

/**
 * 备课指令: a lesson-preparation command, shown with its text.
 */
class ChatMessageItemViewPrepare(context: Context, type: Type, messageItem: ChatMessageItemList.MessageItem) :
    ChatMessageItemViewCard(context, type, messageItem) {

    override fun readCard(messageItem: ChatMessageItemList.MessageItem): Card {
        // Content that is not JSON is shown raw: the plain text "page 3" fails to parse and is
        // displayed as "page 3". JSON without a "content" key shows "", and null content leaves
        // the text blank.
        val text = try {
            JSONObject(messageItem.message.getContent() ?: "").optString("content")
        } catch (e: Exception) {
            messageItem.message.getContent()
        }
        return Card(null, context.getString(R.string.chat_prepare_lesson), text)
    }
}
