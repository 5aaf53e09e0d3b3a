/*
 * Builds a filtered view of a chat's messages that keeps only text and picture messages created at
 * or after a time limit, each wrapped as a sent or received row. The constructor registers the
 * list as the chat's update listener. Every chat update clears the rows and rebuilds them, so
 * close must be called to unregister. loadMore hands paging to the chat, and the update that
 * follows triggers the rebuild. With a null chat the list stays empty and loadMore returns false.
 */
package com.rendavel.chat.message.model;

import android.os.Handler;

import cn.cydevex.data.list.BaseList;
import cn.weldalor.im.chat.Chat;
import cn.weldalor.im.chat.ChatMessage;
import cn.weldalor.im.chat.ChatMessageType;

import com.obvalia.talk.baseservice.query.QueryList;
import com.obvalia.utils.LogEx;

import java.util.ArrayList;

import org.json.JSONObject;

public class CallChatMessageList extends QueryList<ChatMessageItemList.MessageItem> implements BaseList.OnListUpdateListener {

    private final ArrayList<ChatMessageItemList.MessageItem> mItems = new ArrayList<>();
    private final Chat mChat;
    /**
     * Lower bound on message create time. 0 admits every message. A message whose create time
     * equals the limit is kept, because the check uses >=.
     */
    private long mLatestTimeLimit = 0L;

    public CallChatMessageList(Chat chat){
        mChat = chat;
        if(mChat != null){
            mChat.registerOnListUpdateListener(this);
        }
        loadChatMessages();
    }

    @Override
    protected ChatMessageItemList.MessageItem parseItem(JSONObject js) {
        return null;
    }

    @Override
    protected String getQueryUrlSuffix() {
        return null;
    }

    @Override
    public void onListUpdate() {
        loadChatMessages();
    }

    public void close(){
        if(mChat != null){
            mChat.unregisterOnListUpdateListener(this);
        }
    }

    public boolean loadMore(){
        if(mChat == null){
            return false;
        }
        if(mChat.canLoadMore()) {
            // A Handler built with no arguments uses the calling thread's Looper, so the chat load
            // runs later on that thread, not inside this call.
            new Handler().post(() -> mChat.loadMore());
            return true;
        }

        return false;
    }

    private void loadChatMessages() {
        if(mChat == null){
            return;
        }
        // Rows are rebuilt from scratch on each call, so a message removed from the chat also
        // disappears here.
        mItems.clear();

        ChatMessage message;
        for (int i = 0; i < mChat.itemCount(); i++) {
            message = mChat.itemAt(i);
            if(message.getMessageType() == ChatMessageType.kPicture || message.getMessageType() == ChatMessageType.kText){
                // Example: with a limit of 1000, a text message created at 999 is dropped and one
                // created at 1000 is kept.
                if(message.getCreateTime() >= mLatestTimeLimit){
                    ChatMessageItemList.MessageItem item = new ChatMessageItemList.MessageItem();
                    item.type = message.isSent() ? ChatMessageItemList.MessageItemType.kMessageSend : ChatMessageItemList.MessageItemType.kMessageReceived;
                    item.message = message;
                    mItems.add(item);

                }
            }
        }

        LogEx.logDebug("mItems.size(): " + mItems.size());

        // Listeners are notified on every rebuild, even when the row set did not change.
        notifyListUpdate();
    }

    /**
     * Takes effect at once: the rows are rebuilt against the new limit before this method returns.
     */
    public void setLatestTimeLimit(long latestTimeLimit){
        mLatestTimeLimit = latestTimeLimit;
        loadChatMessages();
    }

    @Override
    public int itemCount() {
        return mItems.size();
    }

    @Override
    public ChatMessageItemList.MessageItem itemAt(int idx) {
        return mItems.get(idx);
    }
}
