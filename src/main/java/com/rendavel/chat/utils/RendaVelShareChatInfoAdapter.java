/*
 * Backs the share screen's chat list with three lists: all chats, the filtered chats the ListView
 * shows, and the checked chats, which survive filtering. A row tap flips its check button, and the
 * button's change listener adds or removes the chat from the selection. It then reports the whole
 * selection plus the current edit mode to the registered listener. filter swaps the shown list by
 * a case-insensitive name match, and setEditMode shows or hides the check buttons and redraws.
 */
package com.rendavel.chat.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.cydevex.webimage.ImageLoaderImpl;
import cn.weldalor.im.chat.ChatInfo;
import cn.weldalor.im.chat.ChatType;
import cn.weldalor.im.chat.comment.NoticeChatInfo;

import com.rendavel.chat.R;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;

import java.util.ArrayList;

public class RendaVelShareChatInfoAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        /**
         * selectedItems is the adapter's own live list; isSelected receives the edit mode.
         */
        void onSelectionChanged(ArrayList<ChatInfo> selectedItems, boolean isSelected);
    }

    /**
     * Keeps the checked chats in the order they were checked, so index 0 is the earliest
     * still-checked chat.
     */
    private final ArrayList<ChatInfo> selectedItems = new ArrayList<>();

    private final LayoutInflater inflater;
    private final Context context;

    /**
     * Starts as the caller's list and is later replaced by allItems or by a filtered list.
     */
    private ArrayList<ChatInfo> displayedItems;
    private ArrayList<ChatInfo> allItems;
    private OnItemClickListener itemClickListener;

    private boolean editMode;

    RendaVelShareChatInfoAdapter(Context context, ArrayList<ChatInfo> items) {
        this.context = context;
        this.displayedItems = items;
        // A copy, so filtering never loses entries from the full set.
        this.allItems = new ArrayList<>(items);
        inflater = LayoutInflater.from(context);
        editMode = false;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RendaVelShareChatInfoAdapter.ViewHolder holder;
        View view;

        if (convertView == null) {
            holder = new RendaVelShareChatInfoAdapter.ViewHolder();
            view = inflater.inflate(R.layout.chat_item_share_chat, null);
            holder.avatar = view.findViewById(R.id.T0);
            holder.title = view.findViewById(R.id.f2);
            holder.checkBox = view.findViewById(R.id.Z0);
            holder.container = view.findViewById(R.id.n1);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (RendaVelShareChatInfoAdapter.ViewHolder) view.getTag();
        }

        final ChatInfo chatInfo = displayedItems.get(position);

        // Group applications get a fixed icon, and notices end on their own icon resource. Every
        // other chat type loads its summary string through the image loader.
        if (chatInfo.getChatType() == ChatType.kGroupApply) {
            holder.avatar.setImageResource(R.mipmap.chat_icon_group_apply);
        } else if (chatInfo.getChatType() == ChatType.kNotice) {
            ImageLoaderImpl.getInstance()
                    .displayImage(
                            chatInfo.getSummary(),
                            holder.avatar);
            // Assumes every kNotice chat is a NoticeChatInfo; any other class would throw here.
            NoticeChatInfo noticeChatInfo = (NoticeChatInfo) chatInfo;
            holder.avatar.setImageResource(noticeChatInfo.getIconResId());
        } else {
            ImageLoaderImpl.getInstance()
                    .displayImage(
                            chatInfo.getSummary(),
                            holder.avatar);
        }
        holder.title.setText(
                chatInfo.getDisplayName(context)
        );

        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // Rebound on every call so a recycled row toggles the chat it now shows.
        holder.container.setOnClickListener(v -> toggleCheckBox(holder, v));

        // Detached first so restoring a recycled row's checked state does not fire onItemChecked
        // and change the selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selectedItems.contains(chatInfo));
        holder.checkBox.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    onItemChecked(chatInfo, buttonView, isChecked);
                }
        );

        return view;
    }

    public void filter(String text) {
        // The constructor already sets allItems, so this rebuild runs only if it has become null.
        if (allItems == null) {
            allItems = new ArrayList<>(displayedItems);
        }

        if (TextUtils.isEmpty(text)) {
            // An empty query shows the full list again.
            displayedItems = allItems;
        } else {
            // Lowercasing both sides makes the match case-insensitive: "BIO" becomes "bio" and
            // matches "Biology Group". Chats with an empty display name never match.
            text = text.toLowerCase();

            // 取出全部列表项
            // 所有成员中筛选其中匹配搜索条件的，放到指定列表中存储
            int totalCount = allItems.size();
            ArrayList<ChatInfo> filteredItems = new ArrayList<>();
            for (int i = 0; i < totalCount; i++) {
                ChatInfo item = allItems.get(i);
                String name = item.getDisplayName(context);
                if (!TextUtils.isEmpty(name) && name.toLowerCase().contains(text)) {
                    filteredItems.add(item);
                }
            }

            // 使用筛选后符合条件的搜索结果，填充到当前列表中
            displayedItems = filteredItems;
        }

        notifyDataSetChanged();
    }

    @SensorsDataInstrumented
    private static void toggleCheckBox(RendaVelShareChatInfoAdapter.ViewHolder holder, View view) {
        // Flipping the button fires its change listener, which runs onItemChecked; the selection
        // is recorded there, not here.
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onItemChecked(ChatInfo chatInfo, CompoundButton view, boolean isChecked) {
        // With no listener set, the selection list is left unchanged and only the click is
        // tracked.
        if (itemClickListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (isChecked) {
            selectedItems.add(chatInfo);
        } else {
            // remove works by equals, dropping the first matching entry.
            selectedItems.remove(chatInfo);
        }
        itemClickListener.onSelectionChanged(
                selectedItems,
                editMode);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public ArrayList<ChatInfo> getSelectedItems() {
        // Returns the live list, so callers see later checks and unchecks.
        return selectedItems;
    }

    void setEditMode(boolean editMode) {
        // Redraws so every visible row shows or hides its check button; the selection is kept.
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    boolean isEditMode() {
        return editMode;
    }

    @Override
    public int getCount() {
        if (displayedItems == null) {
            return 0;
        }
        return displayedItems.size();
    }

    @Override
    public Object getItem(int position) {
        return displayedItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the chat ids.
        return displayedItems.get(position).getChatId();
    }

    public static class ViewHolder {
        public ImageView avatar;
        public TextView title;
        public RadioButton checkBox;
        public View container;
    }
}
