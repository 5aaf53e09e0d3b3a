/*
 * Turns a chat message list into row views. A recycled row is rebound through the item view kept
 * in its tag, and a new row is built by ChatMessageItemViewType. Row kinds come from the same
 * resolver, so ListView hands back only rows built for the same kind of message. After each list
 * update, if a call is active and this list is of in-call type, a received text at the end is
 * posted on EventBus.
 */
package com.rendavel.chat.message

import android.content.Context
import android.view.View
import android.view.ViewGroup

import cn.cydevex.data.list.BaseList
import cn.cydevex.ui.BaseListAdapter
import cn.weldalor.im.chat.ChatMessageType

import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.chat.message.itemview.ChatMessageItemView
import cn.weldalor.im.chat.ChatEventType
import com.rendavel.chat.message.model.ChatMessageItemList
import com.rendavel.chat.message.model.Type
import com.obvalia.talk.baseservice.service.CallManagerService
import com.obvalia.utils.Event

import de.greenrobot.event.EventBus

class ChatMessageItemAdapter(
    context: Context,
    list: BaseList<out ChatMessageItemList.MessageItem?>,
    private val mType: Type
) : BaseListAdapter<ChatMessageItemList.MessageItem>(context, list) {

    private var touchListener: View.OnTouchListener? = null

    override fun getItemView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = mList.itemAt(position) as ChatMessageItemList.MessageItem
        return if (convertView != null) {
            // Depends on the recycled row's tag holding its ChatMessageItemView, and any other tag
            // makes this cast throw.
            val chatMessageItemView = convertView.tag as ChatMessageItemView
            chatMessageItemView.bindMessage(item)
            chatMessageItemView.getLayoutView()
        } else {
            // The touch listener is attached only here, so rows built before setTouchListener is
            // called never get it.
            val chatMessageItemView = ChatMessageItemViewType.createItemView(mContext, mType, item)
            chatMessageItemView.inflateLayout()
            chatMessageItemView.getLayoutView().setOnTouchListener(touchListener)

            chatMessageItemView.getLayoutView()
        }
    }

    fun setTouchListener(onTouchListener: View.OnTouchListener) {
        this.touchListener = onTouchListener
    }

    override fun onListUpdate() {
        super.onListUpdate()
        // Returns early when the service cannot be resolved or no call is active.
        val callManagerService = ARouter.getInstance().build("/freetalk/service/call/manager").navigation() as? CallManagerService
        if (callManagerService?.getCurrentCall() == null) {
            return
        }
        // Only the last item is checked, so every update that leaves the same received text last
        // posts it again.
        if (count > 0) {
            val item = getItem(count - 1) as ChatMessageItemList.MessageItem
            // An event fires only for a received text message in an in-call list. It carries the
            // message's getContent() value.
            if (item.type == ChatMessageItemList.MessageItemType.kMessageReceived
                && item.message.getMessageType() == ChatMessageType.kText && mType == Type.kInCall
            ) {
                val event = Event(ChatEventType.kRecvNewTextMessageInCall)
                event.setData(item.message.getContent())
                EventBus.getDefault().post(event)
            }
        }
    }

    /**
     * Gives a value from 0 to 11, which stays below getViewTypeCount as ListView requires.
     */
    override fun getItemViewType(position: Int): Int {
        val item = mList.itemAt(position) as ChatMessageItemList.MessageItem
        return ChatMessageItemViewType.resolveViewType(item)
    }

    override fun getViewTypeCount(): Int {
        return ChatMessageItemViewType.getViewTypeCount()
    }
}
