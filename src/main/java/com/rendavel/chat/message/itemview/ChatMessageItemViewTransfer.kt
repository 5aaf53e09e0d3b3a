/*
 * Renders a money-transfer chat bubble for either an incoming (left) or outgoing (right) message,
 * reading the amount and avatar from the message's JSON content. initViews must run first to look
 * up the lateinit views in chat_item_message_transfer. The bind methods and setLongClickListeners
 * then read those views, and reading any of them before assignment throws. Each bind parses the
 * content once, and its click listener captures that parsed object. Tapping routes to the transfer
 * detail page with the amount and a user id: the peer's for an incoming transfer, the current
 * account's for an outgoing one.
 */
package com.rendavel.chat.message.itemview

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.cydevex.webimage.ImageLoaderImpl
import com.rendavel.chat.R
import com.rendavel.chat.message.model.ChatMessageItemList
import com.rendavel.chat.message.model.Type
import com.obvalia.account.AccountImpl
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import org.json.JSONException
import org.json.JSONObject

class ChatMessageItemViewTransfer(context: Context, type: Type, messageItem: ChatMessageItemList.MessageItem) : ChatMessageItemView(context, type, messageItem){

    /**
     * These left-side views show a transfer received from the peer; the right-side set below shows
     * one sent by this account.
     */
    private lateinit var leftTransferLayout: LinearLayout
    private lateinit var leftTransferAvatar: ImageView
    private lateinit var leftTransferMessage: TextView
    private lateinit var leftTransferAmount: TextView

    private lateinit var rightTransferLayout: LinearLayout
    private lateinit var rightTransferAvatar: ImageView
    private lateinit var rightTransferMessage: TextView
    private lateinit var rightTransferAmount: TextView

    override fun setLongClickListeners() {
        super.setLongClickListeners()
        // Both sides get the long-click handler whichever side is shown, with this item view as
        // the listener.
        rightTransferLayout.setOnLongClickListener(this)
        leftTransferLayout.setOnLongClickListener(this)
    }

    override fun bindLeftMessage(messageItem: ChatMessageItemList.MessageItem) {
        super.bindLeftMessage(messageItem)
        val content = messageItem.message.getContent()
        try {
            // If content is not valid JSON, the exception is printed and no text, image or click
            // listener is set on this side for this bind.
            val jsonObject=JSONObject(content)
            leftTransferMessage.text = context.getString(R.string.chat_transfer_received)
            // optString yields an empty string when the key is absent, so content such as
            // {"avatar":"x"} shows a blank amount instead of failing.
            leftTransferAmount.text = jsonObject.optString("amount")
            ImageLoaderImpl.getInstance().displayImage(jsonObject.optString("avatar"), leftTransferAvatar)
            // Incoming transfer: open the detail page for the sender
            leftTransferLayout.setOnClickListener {
                Param().apply {
                    put("amount", jsonObject.optString("amount"))
                    put("userid", messageItem.message.peerMemberInfo.id)
                    // context as? Activity passes null when the context is not an Activity; the
                    // outgoing side navigates to the same route.
                    RouterConstants.navigate(context as? Activity, "/pay/transfer/detail/activity", this)
                }
            }
        }catch (e: JSONException){
            e.printStackTrace()
        }
    }

    override fun bindRightMessage(messageItem: ChatMessageItemList.MessageItem) {
        super.bindRightMessage(messageItem)
        val content = messageItem.message.getContent()
        try {
            val jsonObject=JSONObject(content)
            rightTransferMessage.text = context.getString(R.string.chat_transfer_sent)
            rightTransferAmount.text = jsonObject.optString("amount")
            ImageLoaderImpl.getInstance().displayImage(jsonObject.optString("avatar"), rightTransferAvatar)
            // Outgoing transfer: open the detail page for the current account
            rightTransferLayout.setOnClickListener {
                Param().apply {
                    put("amount", jsonObject.optString("amount"))
                    put("userid", AccountImpl.getCurrentAccount().userId)
                    RouterConstants.navigate(context as? Activity, "/pay/transfer/detail/activity", this)
                }
            }
        }catch (e: JSONException){
            e.printStackTrace()
        }
    }

    override fun initViews(rootView: View) {
        super.initViews(rootView)

        leftTransferLayout = rootView.findViewById(R.id.E0)
        leftTransferAvatar = rootView.findViewById(R.id.d0)
        leftTransferMessage = rootView.findViewById(R.id.Z1)
        leftTransferAmount = rootView.findViewById(R.id.Y1)

        rightTransferLayout = rootView.findViewById(R.id.J0)
        rightTransferAvatar = rootView.findViewById(R.id.u0)
        rightTransferMessage = rootView.findViewById(R.id.y2)
        rightTransferAmount = rootView.findViewById(R.id.x2)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.chat_item_message_transfer
    }
}
