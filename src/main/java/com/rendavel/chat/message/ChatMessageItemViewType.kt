/*
 * Sorts each chat message item into one of twelve row kinds, numbered 0 to 11, and builds the
 * matching view. resolveViewType looks at the item type first and then at the message type.
 * createItemView calls resolveViewType, so a view is always built for the same number that the
 * adapter reports for recycling. getViewTypeCount must stay above the largest number returned.
 * Message types without a listed mapping fall back to kind 1, the text view.
 */
package com.rendavel.chat.message

import android.content.Context

import cn.weldalor.im.chat.ChatMessageType

import com.rendavel.chat.message.itemview.ChatMessageItemView
import com.rendavel.chat.message.itemview.ChatMessageItemViewCheckIn
import com.rendavel.chat.message.itemview.ChatMessageItemViewCheckInShare
import com.rendavel.chat.message.itemview.ChatMessageItemViewPackage
import com.rendavel.chat.message.itemview.ChatMessageItemViewRendaVelCard
import com.rendavel.chat.message.itemview.ChatMessageItemViewRendaVelLink
import com.rendavel.chat.message.itemview.ChatMessageItemViewPicture
import com.rendavel.chat.message.itemview.ChatMessageItemViewPrepare
import com.rendavel.chat.message.itemview.ChatMessageItemViewShareGroup
import com.rendavel.chat.message.itemview.ChatMessageItemViewText
import com.rendavel.chat.message.itemview.ChatMessageItemViewTip
import com.rendavel.chat.message.itemview.ChatMessageItemViewTransfer
import com.rendavel.chat.message.itemview.ChatMessageItemViewVoice
import com.rendavel.chat.message.model.ChatMessageItemList
import com.rendavel.chat.message.model.Type
import com.obvalia.baselogic.share.RendaVelCard

import org.json.JSONException
import org.json.JSONObject

object ChatMessageItemViewType {

    /**
     * Example: a picture or flash card message resolves to 2 and gets ChatMessageItemViewPicture.
     */
    fun createItemView(
        context: Context,
        type: Type,
        messageItem: ChatMessageItemList.MessageItem
    ): ChatMessageItemView {
        val viewType = resolveViewType(messageItem)
        // Kind 1, and any number not listed, builds the text view.
        val chatMessageItemView: ChatMessageItemView = when (viewType) {
            0 -> ChatMessageItemViewTip(context, type, messageItem)
            2 -> ChatMessageItemViewPicture(context, type, messageItem)
            3 -> ChatMessageItemViewVoice(context, type, messageItem)
            4 -> ChatMessageItemViewShareGroup(context, type, messageItem)
            5 -> ChatMessageItemViewCheckIn(context, type, messageItem)
            6 -> ChatMessageItemViewPackage(context, type, messageItem)
            7 -> ChatMessageItemViewCheckInShare(context, type, messageItem)
            8 -> ChatMessageItemViewRendaVelLink(context, type, messageItem)
            9 -> ChatMessageItemViewRendaVelCard(context, type, messageItem)
            10 -> ChatMessageItemViewTransfer(context, type, messageItem)
            11 -> ChatMessageItemViewPrepare(context, type, messageItem)
            else -> ChatMessageItemViewText(context, type, messageItem)
        }
        return chatMessageItemView
    }

    fun resolveViewType(messageItem: ChatMessageItemList.MessageItem): Int {
        val itemType = messageItem.type
        // Time and tip rows return 0 before their message is read.
        if (itemType == ChatMessageItemList.MessageItemType.kTime || itemType == ChatMessageItemList.MessageItemType.kTip) {
            return 0
        }
        val messageType = messageItem.message.getMessageType()
        when (messageType) {
            ChatMessageType.kText -> return 1
            ChatMessageType.kPicture, ChatMessageType.kFlashCard -> return 2
            ChatMessageType.kVoice -> return 3
            ChatMessageType.kShareGroup, ChatMessageType.kShareCheckInGroup -> return 4
            ChatMessageType.kCheckInMessage -> return 5
            ChatMessageType.kCheckInRedPaper -> return 6
            // All of these link and share types use the same link view, kind 8.
            ChatMessageType.kRendaVelLink, ChatMessageType.kShareTeacher, ChatMessageType.kShareCourse, ChatMessageType.kShareCourseOld, ChatMessageType.kShareCourseCategory, ChatMessageType.kDirectBroadcastingShare, ChatMessageType.kShareCourseSpecial, ChatMessageType.kSharePodcast, ChatMessageType.kShareBanner, ChatMessageType.kShareNote, ChatMessageType.kCommonLink, ChatMessageType.kRecommendPodcast, ChatMessageType.kReadingInviteFriends, ChatMessageType.kReadingProductNew, ChatMessageType.kReadingProductShare -> return 8
            // These types share the card view with kRendaVelCard, kind 9.
            ChatMessageType.kShareAlbum, ChatMessageType.kShareProgram, ChatMessageType.kShareOfficialCourse, ChatMessageType.kShareCourseClass, ChatMessageType.kLargeImageCard -> return 9
            ChatMessageType.kRendaVelCard -> {
                try {
                    // The JSONObject constructor throws JSONException on malformed content, and
                    // the catch below handles it.
                    val rendaVelCard = RendaVelCard().parseJson(JSONObject(messageItem.message.getContent()))
                    // Both branches return 9, so the parsed show type does not change the result.
                    when (rendaVelCard.showType) {
                        RendaVelCard.ShowType.kLargeCard -> return 9
                        else -> return 9
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // An unparsable card still uses the card view
                return 9
            }

            ChatMessageType.kTransfer -> return 10
            // Check-in shares use kind 7. Its place in this list has no effect, since each branch
            // matches its own type.
            ChatMessageType.kCheckInShare -> return 7
            ChatMessageType.kPrepareLessonCommand -> return 11
            else -> return 1
        }
    }

    /**
     * Covers kinds 0 through 11. A new kind needs this count raised along with the cases above.
     */
    fun getViewTypeCount(): Int {
        return 12
    }
}
