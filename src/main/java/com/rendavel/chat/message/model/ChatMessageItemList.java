/*
 * Turns a chat's messages into display rows: time separators, tips, and sent or received message
 * rows, skipping group-info updates and star messages. The constructor registers the list as the
 * chat's listener, every chat update clears and rebuilds all rows, and close unregisters it. When
 * showHistory is false, the first build records the last existing message's create time as a
 * cutoff, so only messages that arrive later appear, and loadMore is refused. The voice lookup
 * scans the built rows to find the next unread voice message after a given one.
 */
package com.rendavel.chat.message.model;

import android.os.Handler;

import androidx.annotation.Nullable;

import cn.cydevex.data.list.BaseList;
import cn.cydevex.web.VoiceMessageContent;
import cn.weldalor.im.chat.Chat;
import cn.weldalor.im.chat.ChatMessage;
import cn.weldalor.im.chat.ChatMessageType;

import com.obvalia.talk.baseservice.query.QueryList;
import com.obvalia.utils.TimeUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class ChatMessageItemList extends QueryList<ChatMessageItemList.MessageItem> implements BaseList.OnListUpdateListener {

    public enum MessageItemType{
        kTime,
        kTip,
        kMessageSend,
        kMessageReceived
    }

    /**
     * Time and tip rows carry only text and leave message null. Send and received rows carry only
     * message and leave text null.
     */
    public static class MessageItem{
        public MessageItemType type;
        public String text;
        public ChatMessage message;
    }

    /**
     * 5 * 60 * 1000 = 300000, compared directly against differences in message create time.
     */
    private static final int K_SHOW_TIME_INTERVAL = 5 * 60 * 1000;

    private final ArrayList<MessageItem> mItems = new ArrayList<>();
    private Chat mChat;
    /**
     * Messages with a create time at or below this are hidden. It stays 0 in history mode, so
     * nothing is hidden there.
     */
    private long mFilterTime;
    private boolean showHistory;

    public ChatMessageItemList(Chat chat, boolean showHistory){
        mChat = chat;
        this.showHistory = showHistory;
        mFilterTime = 0;
        // The chat must not be null; every method here dereferences it without a check.
        mChat.registerOnListUpdateListener(this);
        loadChatMessages();
    }

    @Override
    @Nullable
    protected MessageItem parseItem(JSONObject js) {
        return null;
    }

    @Override
    @Nullable
    protected String getQueryUrlSuffix() {
        return null;
    }

    @Override
    public void onListUpdate() {
        loadChatMessages();
    }

    public void close(){
        mChat.unregisterOnListUpdateListener(this);
    }

    public boolean loadMore(){
        // Paging is allowed only in history mode, even when the chat itself could load more.
        if(mChat.canLoadMore() && showHistory) {
            new Handler().post(() -> mChat.loadMore());
            return true;
        }

        return false;
    }

    /**
     * Runs its body only once, while the cutoff is still 0 and history is off. Example: if the
     * last item was created at 5000, the cutoff becomes 5000 and only later messages show. An
     * empty chat gets 1 instead, so the 0 sentinel is left and later rebuilds do not capture a
     * newer cutoff.
     */
    private void fetchFilterTime(){
        if(!showHistory && mFilterTime == 0){
            if(mChat.itemCount() > 0) {
                mFilterTime = mChat.itemAt(mChat.itemCount() - 1).getCreateTime();
            }else{
                mFilterTime = 1;
            }
        }
    }

    private void loadChatMessages() {
        mItems.clear();
        fetchFilterTime();
        // Starting at 0 means the first shown message gets a time row whenever its create time
        // exceeds 300000.
        long lastMessageTime = 0;
        ChatMessage message;
        for (int i = 0; i < mChat.itemCount(); i++) {
            message = mChat.itemAt(i);
            if(message.getCreateTime() <= mFilterTime){
                // 只展示过滤时间之后的消息
                continue;
            }
            // 不展示群信息更新和加星消息
            if (message.getMessageType() == ChatMessageType.kMultiRoomInfoUpdate
                || message.getMessageType() == ChatMessageType.kMultiRoomAddStar) {
                continue;
            }
            // The gap is measured from the previous shown message, because skipped messages never
            // update lastMessageTime. Example: shown messages at 1000000 and 1200000 differ by
            // 200000, so no row is added; a next one at 1600000 differs by 400000 and gets a time
            // row.
            if (Math.abs(message.getCreateTime() - lastMessageTime) > K_SHOW_TIME_INTERVAL) {
                MessageItem item = new MessageItem();
                item.type = MessageItemType.kTime;
                item.text = TimeUtil.formatTime(message.getCreateTime());
                mItems.add(item);
            }
            lastMessageTime = message.getCreateTime();
            MessageItem item = new MessageItem();
            // Tips become text-only rows with no message attached, so the voice search below never
            // treats them as messages.
            if(message.getMessageType() == ChatMessageType.kTip){
                item.type = MessageItemType.kTip;
                item.text = message.getDisplayContent();
            }else {
                item.type = (message.isSent() ? MessageItemType.kMessageSend : MessageItemType.kMessageReceived);
                item.message = message;
            }
            mItems.add(item);
        }
        notifyListUpdate();
    }

    /**
     * 在当前聊天记录中，查找这个链接所在的语音之后的第一条未读语音消息
     * @param url 语音的链接
     * @return 临近的第一个未读语音，或者null
     */
    @Nullable
    public MessageItem getNeighbourUnReadVoiceMessage (String url) {
        int count = itemCount();
        int searchIndex = -1;
        // 找到目标语音消息的位置
        for (int i = 0;i < count;i++) {
            MessageItem item = mItems.get(i);
            if (item.message != null && item.message.getMessageType() == ChatMessageType.kVoice) {
                VoiceMessageContent voiceMessageContent = new VoiceMessageContent();
                if (url.equals(voiceMessageContent.parseJson(item.message.getDisplayContent()).getUrl())) {
                    searchIndex = i + 1;
                }
            }
        }
        if (searchIndex == -1) {
            // 找不到这个消息，返回null
            return null;
        }
        // 从这个目标语音消息的位置开始，向下找语音消息
        for (int i = searchIndex;i < count;i++) {
            MessageItem item = mItems.get(i);
            if (item.type == MessageItemType.kTime
                    || item.type == MessageItemType.kTip) {
                continue;
            }
            if (item.message != null && item.message.getMessageType() != ChatMessageType.kVoice) {
                continue;
            }
            if (item.message != null && !item.message.isReadVoice()) {
                return item;
            }
        }
        return null;
    }

    @Override
    public MessageItem itemAt(int index) {
        return mItems.get(index);
    }

    @Override
    public int itemCount() {
        return mItems.size();
    }

}
