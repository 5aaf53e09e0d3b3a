/*
 * Shows a shared link as a card of thumbnail, title and text, read from the content's "thumb",
 * "title" and "content" keys. linkJson turns null or unparsable content into an empty object, so
 * every field reads "" and the image and title hide. A tap opens the "url" value when it is not
 * empty.
 */
package com.rendavel.chat.message.itemview

import android.app.Activity
import android.content.Context
import com.obvalia.talk.baseservice.route.RouterConstants
import com.rendavel.chat.message.model.ChatMessageItemList
import com.rendavel.chat.message.model.Type
import org.json.JSONObject

/**
 * 分享链接: a shared link (page, podcast, course...) with its thumbnail, title and text; a tap opens
 * the link's page.
 */
class ChatMessageItemViewRendaVelLink(context: Context, type: Type, messageItem: ChatMessageItemList.MessageItem) :
    ChatMessageItemViewCard(context, type, messageItem) {

    private fun linkJson(messageItem: ChatMessageItemList.MessageItem): JSONObject {
        return try {
            JSONObject(messageItem.message.getContent() ?: "")
        } catch (e: Exception) {
            JSONObject()
        }
    }

    override fun readCard(messageItem: ChatMessageItemList.MessageItem): Card {
        val json = linkJson(messageItem)
        return Card(json.optString("thumb"), json.optString("title"), json.optString("content"))
    }

    override fun onCardClick(messageItem: ChatMessageItemList.MessageItem) {
        val url = linkJson(messageItem).optString("url")
        // A missing or empty url makes the tap do nothing; the context goes through as an Activity
        // only when it is one, otherwise as null.
        if (url.isNotEmpty()) {
            RouterConstants.openHttpUrl(context as? Activity, url)
        }
    }
}
