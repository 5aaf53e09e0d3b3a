/*
 * Shows a picture message as an image-only card from the content's tinyUrl, with no title or text.
 * A tap parses the content again, loads the picture through loadPicture and routes to the
 * large-picture screen with default ShowBigPictureOption.
 */
package com.rendavel.chat.message.itemview

import android.content.Context
import cn.weldalor.im.picture.PictureMessageContent
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.talk.baseservice.picture.ShowBigPictureOption
import com.rendavel.chat.message.model.ChatMessageItemList
import com.rendavel.chat.message.model.Type

/**
 * 图片消息: the preview; a tap shows the picture large.
 */
class ChatMessageItemViewPicture(context: Context, type: Type, messageItem: ChatMessageItemList.MessageItem) :
    ChatMessageItemViewCard(context, type, messageItem) {

    override fun readCard(messageItem: ChatMessageItemList.MessageItem): Card {
        val content = PictureMessageContent().fromJson(messageItem.message.getContent())
        return Card(content.tinyUrl, null, null)
    }

    override fun onCardClick(messageItem: ChatMessageItemList.MessageItem) {
        val content = PictureMessageContent().fromJson(messageItem.message.getContent())
        // The viewer takes a list of pictures; here it holds only this message's picture.
        val pictures = ArrayList<Any?>()
        pictures.add(content.loadPicture(context))
        ARouter.getInstance().build("/image_select/picture/show/big")
            .withSerializable("options", ShowBigPictureOption())
            .withSerializable("pictures", pictures)
            .navigation()
    }
}
