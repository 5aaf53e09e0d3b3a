/*
 * Base class for message rows drawn as a card. The layout holds one card copy for each side, and
 * initViews finds the image, title and text views of both. When a row is bound for either side,
 * the parent's side binding runs first, then bindCard asks the subclass's readCard for a Card and
 * fills that side's copy. Subclasses must implement readCard and may override onCardClick, which
 * does nothing by default. Both cards pass long presses to this item view.
 */
package com.rendavel.chat.message.itemview

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.cydevex.webimage.ImageLoaderImpl
import com.rendavel.chat.R
import com.rendavel.chat.message.model.ChatMessageItemList
import com.rendavel.chat.message.model.Type

/**
 * A message shown as a card: an optional image, a title and a line of text, on the sender's side.
 * Subclasses read the three from the message and say what a tap on the card does.
 */
abstract class ChatMessageItemViewCard(
    context: Context,
    type: Type,
    messageItem: ChatMessageItemList.MessageItem
) : ChatMessageItemView(context, type, messageItem) {

    /**
     * Holds what readCard extracts from a message; any of the three values may be null.
     */
    protected class Card(val image: String?, val title: String?, val text: String?)

    /**
     * These views are set in initViews; reading a lateinit property before then throws, so
     * setLongClickListeners and the bind methods must run after initViews.
     */
    private lateinit var leftCard: View
    private lateinit var leftImage: ImageView
    private lateinit var leftTitle: TextView
    private lateinit var leftText: TextView
    private lateinit var rightCard: View
    private lateinit var rightImage: ImageView
    private lateinit var rightTitle: TextView
    private lateinit var rightText: TextView

    protected abstract fun readCard(messageItem: ChatMessageItemList.MessageItem): Card

    protected open fun onCardClick(messageItem: ChatMessageItemList.MessageItem) {
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.chat_item_message_card
    }

    override fun initViews(rootView: View) {
        super.initViews(rootView)
        leftCard = rootView.findViewById(R.id.chat_card_left)
        leftImage = rootView.findViewById(R.id.chat_card_left_image)
        leftTitle = rootView.findViewById(R.id.chat_card_left_title)
        leftText = rootView.findViewById(R.id.chat_card_left_text)
        rightCard = rootView.findViewById(R.id.chat_card_right)
        rightImage = rootView.findViewById(R.id.chat_card_right_image)
        rightTitle = rootView.findViewById(R.id.chat_card_right_title)
        rightText = rootView.findViewById(R.id.chat_card_right_text)
    }

    override fun setLongClickListeners() {
        // Adds this view as the long-press handler on both cards, on top of whatever the parent
        // registers.
        super.setLongClickListeners()
        leftCard.setOnLongClickListener(this)
        rightCard.setOnLongClickListener(this)
    }

    override fun bindLeftMessage(messageItem: ChatMessageItemList.MessageItem) {
        super.bindLeftMessage(messageItem)
        bindCard(messageItem, leftCard, leftImage, leftTitle, leftText)
    }

    override fun bindRightMessage(messageItem: ChatMessageItemList.MessageItem) {
        super.bindRightMessage(messageItem)
        bindCard(messageItem, rightCard, rightImage, rightTitle, rightText)
    }

    private fun bindCard(
        messageItem: ChatMessageItemList.MessageItem, card: View, image: ImageView,
        title: TextView, text: TextView
    ) {
        // readCard runs on every bind, so subclasses parse the message content each time rather
        // than caching it.
        val content = readCard(messageItem)
        // A null or empty image URL hides the image view, but the loader is still called with that
        // value.
        image.visibility = if (content.image.isNullOrEmpty()) View.GONE else View.VISIBLE
        ImageLoaderImpl.getInstance().displayImage(content.image, image)
        // The title hides when it is null or empty. The text line is never hidden, and a null text
        // simply shows blank.
        title.visibility = if (content.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        title.text = content.title
        text.text = content.text
        // The click listener is replaced on every bind, so a recycled row acts on the message it
        // currently shows.
        card.setOnClickListener { onCardClick(messageItem) }
    }
}
