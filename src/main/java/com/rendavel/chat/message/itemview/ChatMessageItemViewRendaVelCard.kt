/*
 * Shows a card message with its image and title and no text line. card() parses the content into a
 * RendaVelCard and falls back to an empty one on null or unparsable content. readCard and
 * onCardClick each call card(), so the content is parsed afresh on every bind and every tap.
 */
package com.rendavel.chat.message.itemview

import android.app.Activity
import android.content.Context
import com.obvalia.baselogic.share.RendaVelCard
import com.obvalia.talk.baseservice.route.RouterConstants
import com.rendavel.chat.message.model.ChatMessageItemList
import com.rendavel.chat.message.model.Type
import org.json.JSONObject

/**
 * 有鱼名片 and other large cards (album, program, course, large image): image and title; a tap
 * follows the card's route, else opens its page.
 */
class ChatMessageItemViewRendaVelCard(context: Context, type: Type, messageItem: ChatMessageItemList.MessageItem) :
    ChatMessageItemViewCard(context, type, messageItem) {

    private fun card(messageItem: ChatMessageItemList.MessageItem): RendaVelCard {
        return try {
            RendaVelCard().parseJson(JSONObject(messageItem.message.getContent() ?: ""))
        } catch (e: Exception) {
            RendaVelCard()
        }
    }

    override fun readCard(messageItem: ChatMessageItemList.MessageItem): Card {
        val card = card(messageItem)
        return Card(card.imageUrl, card.title, null)
    }

    override fun onCardClick(messageItem: ChatMessageItemList.MessageItem) {
        val card = card(messageItem)
        val activity = context as? Activity
        // A route takes priority over a URL, and with neither the tap does nothing. The context is
        // passed as an Activity only when it is one; otherwise null is passed.
        if (!card.route.isNullOrEmpty()) {
            RouterConstants.navigate(activity, card.route)
        } else if (!card.url.isNullOrEmpty()) {
            RouterConstants.openHttpUrl(activity, card.url)
        }
    }
}
