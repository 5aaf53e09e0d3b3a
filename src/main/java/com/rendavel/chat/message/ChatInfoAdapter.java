/*
 * Draws the message page's chat list from the data the base list adapter keeps for a ChatManager.
 * createItemView inflates a row and caches its views in a ViewHolder. bindItemView fills that
 * holder from the ChatInfo at the position. Notice chats show a local icon resource, and the
 * others load a round avatar. A tap goes to openChat, which sends notice-type chats to
 * NoticeMessageActivity and all others to ChatActivity. release clears the adapter through the
 * base class's clear.
 */
package com.rendavel.chat.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.cydevex.ui.BaseListAdapter2;
import cn.cydevex.webimage.ImageLoaderImpl;
import cn.weldalor.im.chat.ChatInfo;
import cn.weldalor.im.chat.ChatManager;
import cn.weldalor.im.chat.ChatType;
import cn.weldalor.im.chat.comment.NoticeChatInfo;

import com.rendavel.chat.R;
import com.rendavel.chat.notice.NoticeMessageActivity;
import com.obvalia.utils.TimeUtil;

/**
 * The chat list of the message page: avatar, name, draft or latest message, time and unread count
 * of each chat. A tap opens the chat, or the notices screen for the notices row.
 */
public class ChatInfoAdapter extends BaseListAdapter2<ChatInfoAdapter.ViewHolder, ChatInfo> {

    public ChatInfoAdapter(Context context, ChatManager chatManager) {
        super(context, chatManager);
    }

    @NonNull
    @Override
    protected View createItemView(int viewType, @NonNull ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.chat_item_chat_info, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.root = view;
        holder.avatar = view.findViewById(R.id.chat_info_avatar);
        holder.name = view.findViewById(R.id.chat_info_name);
        holder.summary = view.findViewById(R.id.chat_info_summary);
        holder.time = view.findViewById(R.id.chat_info_time);
        holder.unread = view.findViewById(R.id.chat_info_unread);
        // The holder is attached as the row's tag, so binding a row needs no further view lookups.
        view.setTag(holder);
        return view;
    }

    @Override
    protected void bindItemView(int position, @Nullable ViewHolder holder) {
        // With no holder there are no views to fill, so binding is skipped.
        if (holder == null) {
            return;
        }
        ChatInfo chatInfo = dataList.itemAt(position);
        // Notice chats carry their own icon resource; other chats load a circular image from the
        // avatar URL, with chat_default_avatar as the fallback.
        if (chatInfo instanceof NoticeChatInfo) {
            holder.avatar.setImageResource(((NoticeChatInfo) chatInfo).getIconResId());
        } else {
            ImageLoaderImpl.getInstance().displayCircleImage(chatInfo.getAvatarUrl(), holder.avatar, R.mipmap.chat_default_avatar);
        }
        holder.name.setText(chatInfo.getDisplayName(context));
        // A saved draft replaces the summary line, formatted through chat_info_draft; with no
        // draft, the latest message summary is shown.
        if (chatInfo.getDraft().isEmpty()) {
            holder.summary.setText(chatInfo.getSummary());
        } else {
            holder.summary.setText(context.getString(R.string.chat_info_draft, chatInfo.getDraft()));
        }
        // A server time of 0 or less means there is nothing to date, so the field is blanked
        // rather than formatted.
        holder.time.setText(chatInfo.getServerTime() > 0 ? TimeUtil.formatTime(chatInfo.getServerTime()) : "");
        int unread = chatInfo.getUnreadCount();
        // The badge hides at 0 and caps its text at 99: an unread count of 150 shows "99+", and 7
        // shows "7".
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        holder.root.setOnClickListener(v -> openChat(chatInfo));
    }

    private void openChat(ChatInfo chatInfo) {
        // Routing is chosen by chat type, while the avatar above is chosen by whether the object
        // is a NoticeChatInfo.
        if (chatInfo.getChatType() == ChatType.kNotice) {
            NoticeMessageActivity.Companion.start(context, chatInfo);
        } else {
            // Opens the chat with nothing to share (the null third argument).
            ChatActivity.launchWithShare(context, chatInfo, null);
        }
    }

    /**
     * Stops following the chat list.
     */
    public void release() {
        clear();
    }

    static class ViewHolder {
        View root;
        ImageView avatar;
        TextView name;
        TextView summary;
        TextView time;
        TextView unread;
    }
}
