/*
 * Shows a tip message as plain text in a single TextView, with no sides, listeners or base
 * binding. Each override skips its super call. initViews must run before bindMessage, which
 * dereferences tvMessage with !!.
 */
package com.rendavel.chat.message.itemview

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView

import com.rendavel.chat.R
import com.rendavel.chat.message.model.ChatMessageItemList.MessageItem
import com.rendavel.chat.message.model.Type

/**
 * 提示消息
 */
class ChatMessageItemViewTip(
    context: Context,
    type: Type,
    messageItem: MessageItem
) : ChatMessageItemView(context, type, messageItem) {
    /**
     * Stays null until initViews assigns it.
     */
    private var tvMessage: TextView? = null

    override fun getLayoutResourceId(): Int {
        return R.layout.chat_item_message_tip
    }

    @SuppressLint("MissingSuperCall")
    override fun setupListeners() {
    }

    @SuppressLint("MissingSuperCall")
    override fun initViews(rootView: View) {
        tvMessage = rootView.findViewById(R.id.tvMessage)
    }

    @SuppressLint("MissingSuperCall")
    override fun bindMessage(messageItem: MessageItem) {
        tvMessage!!.text = messageItem.text
    }

    /**
     * Left-side binding is empty; the text is set only by bindMessage.
     */
    @SuppressLint("MissingSuperCall")
    override fun bindLeftMessage(messageItem: MessageItem) {
    }
}
