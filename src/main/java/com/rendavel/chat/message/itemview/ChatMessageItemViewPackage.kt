/*
 * Shows a red-packet message as a card: chat_red_paper as the title, the packet's own "title"
 * field as the text, and no image. A tap uses the base default, which does nothing.
 */
package com.rendavel.chat.message.itemview

import android.content.Context
import com.rendavel.chat.R
import com.rendavel.chat.message.model.ChatMessageItemList
import com.rendavel.chat.message.model.Type
import org.json.JSONObject

/**
 * 考勤红包: a red packet sent in a check-in group, with its title.
 */
class ChatMessageItemViewPackage(context: Context, type: Type, messageItem: ChatMessageItemList.MessageItem) :
    ChatMessageItemViewCard(context, type, messageItem) {

    override fun readCard(messageItem: ChatMessageItemList.MessageItem): Card {
        // Null or unparsable content gives "" as the text, and so does valid JSON without a
        // "title" key, because optString returns "" for a missing key.
        val title = try {
            JSONObject(messageItem.message.getContent() ?: "").optString("title")
        } catch (e: Exception) {
            ""
        }
        return Card(null, context.getString(R.string.chat_red_paper), title)
    }
}
