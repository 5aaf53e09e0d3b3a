/*
 * A ListView adapter that shows chats (avatar and display name) and narrows them by a name filter.
 * The constructor keeps the caller's list as the visible list and a copy as the master list.
 * filter builds a new visible list from the master and redraws, and getCount, getItem, getItemId
 * and getView all read the visible list. A row click opens that chat and finishes the host
 * activity.
 */
package com.rendavel.chat.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydevex.webimage.ImageLoaderImpl;
import cn.weldalor.im.chat.ChatInfo;

import com.rendavel.chat.R;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;

import java.util.ArrayList;

public class SearchUserInfoAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<ChatInfo> filteredChatInfos;
    private final LayoutInflater inflater;
    private ArrayList<ChatInfo> allChatInfos;

    /**
     * filteredChatInfos holds the caller's own list, while allChatInfos is a separate copy, so
     * building filtered lists never changes the master.
     */
    SearchUserInfoAdapter(final Context context, ArrayList<ChatInfo> chatInfos) {
        this.context = context;
        this.filteredChatInfos = chatInfos;
        this.allChatInfos = new ArrayList<>(chatInfos);
        this.inflater = LayoutInflater.from(context);
    }

    void filter(String filterString) {

        // The constructor always sets allChatInfos, so this guard rebuilds it from the visible
        // list only if it was set to null.
        if (null == allChatInfos) {
            allChatInfos = new ArrayList<>(filteredChatInfos);
        }

        // An empty filter restores the full list. Otherwise the match is a case-insensitive
        // substring test on the display name: "ANN" becomes "ann" and matches "Joanna". Chats with
        // an empty display name are dropped whenever the filter is not empty.
        if (TextUtils.isEmpty(filterString)) {
            filteredChatInfos = allChatInfos;
        } else {
            filterString = filterString.toLowerCase();
            final int count = allChatInfos.size();
            final ArrayList<ChatInfo> nlist = new ArrayList<>();
            ChatInfo nameBean;
            for (int i = 0; i < count; i++) {
                nameBean = allChatInfos.get(i);
                String filterName = nameBean.getDisplayName(context);
                if (!TextUtils.isEmpty(filterName)) {
                    if (filterName.toLowerCase().contains(filterString)) {
                        nlist.add(nameBean);
                    }
                }
            }
            filteredChatInfos = nlist;
        }

        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        if (null == filteredChatInfos) {
            return 0;
        }

        return filteredChatInfos.size();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View contentView = convertView;
        ViewHolder viewHolder;
        // Inflates a row only when there is no recycled view and keeps its child views in a
        // ViewHolder tag, so recycled rows skip findViewById.
        if (null == contentView) {
            viewHolder = new ViewHolder();
            contentView = inflater.inflate(R.layout.chat_item_search_user, null);
            viewHolder.avatar = contentView.findViewById(R.id.T0);
            viewHolder.nameView = contentView.findViewById(R.id.f2);
            viewHolder.clickArea = contentView.findViewById(R.id.n1);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }

        // The position indexes the filtered list. The click listener is bound again on each call
        // because a recycled row may now show a different chat.
        ChatInfo chatInfo = filteredChatInfos.get(position);

            // The avatar image is loaded from the chat's summary value.
            ImageLoaderImpl.getInstance().displayImage(chatInfo.getSummary(),
                    viewHolder.avatar);

            viewHolder.nameView.setText(chatInfo.getDisplayName(context));

            viewHolder.clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    openChat(chatInfo,view);
                }
            });

        return contentView;
    }

    @SensorsDataInstrumented
    private void openChat(ChatInfo chatInfo, View view) {
        // The cast means the context given to this adapter must be an Activity; the search screen
        // closes once a chat opens.
        ChatActivity.launchWithShare(context, chatInfo, null);
        ((Activity) context).finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public Object getItem(int position) {
        return filteredChatInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the chat id, not the row's position in the list.
        return filteredChatInfos.get(position).getChatId();
    }


    /**
     * Caches a row's avatar, name view and clickable area, and is stored as the row view's tag.
     */
    public static class ViewHolder {
        public ImageView avatar;
        public TextView nameView;
        public View clickArea;
    }
}
