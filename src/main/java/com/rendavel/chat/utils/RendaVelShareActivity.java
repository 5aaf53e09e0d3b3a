/*
 * Lets the user pick single or group chats and forward one shared text or picture into them.
 * initData reads the content and the transmit flag from the launching intent and builds the
 * adapter from the chat manager's chats, and initViews, registerListeners and the click handlers
 * all work on that adapter and on the search bar taken from the nav bar. The nav bar's right
 * button steps the list from browsing into selecting and then sends to the checked chats. A tap on
 * a row while browsing acts at once on that one chat instead. Each send path ends by finishing the
 * activity.
 */
package com.rendavel.chat.utils;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

import cn.weldalor.im.chat.Chat;
import cn.weldalor.im.chat.ChatInfo;
import cn.weldalor.im.chat.ChatManager;
import cn.weldalor.im.chat.ChatMessageType;
import cn.weldalor.im.chat.ChatType;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.rendavel.chat.R;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.baselogic.share.RendaVelShareContent;
import com.obvalia.log.Param;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.talk.baseui.widgets.SearchBar;

import java.util.ArrayList;

@Route(path = "/message/activity/rendavel/share")
public class RendaVelShareActivity extends BaseBindingActivity<RendaVelViewModel, ViewDataBinding> {

    @Autowired(name = "object")
    RendaVelShareContent mContent;
    @Autowired(name = "transmit")
    boolean bIsTransmit;

    private ListView listView;
    private RendaVelShareChatInfoAdapter adapter;
    private SearchBar searchBar;

    /**
     * Text goes out through sendTextMessage, and pictures go out as a custom message carrying the
     * content's extra. Any other message type sends nothing, yet the toast still shows and the
     * activity still closes.
     */
    private void sendContentToChats(ArrayList<ChatInfo> chatInfos) {
        for (ChatInfo chatInfo : chatInfos) {
            Chat chat = ChatManager.getInstance().getChat(chatInfo);
            if (mContent.getMessageType() == ChatMessageType.kText) {
                chat.sendTextMessage(mContent.getContent(), 1);
            } else if (mContent.getMessageType() == ChatMessageType.kPicture) {
                chat.sendCustomMessage(mContent.getContent(), mContent.getExtra(), 1);
            }
        }
        RendavelToastUtils.INSTANCE.showLongToastRes(R.string.chat_share_sent);
        finish();
    }

    /**
     * The adapter calls this on every checkbox change, and isSelected carries the adapter's edit
     * mode, not the checked state. In edit mode it only relabels the send button, for example
     * three checked chats give the count label with 3.
     */
    private void onSelectionChanged(ArrayList<ChatInfo> chatInfos, boolean isSelected) {
        if (isSelected) {
            if (chatInfos.isEmpty()) {
                searchBar.setRightText(getString(R.string.chat_share_send));
            } else {
                searchBar.setRightText(getString(R.string.chat_share_send_count, chatInfos.size()));
            }
        } else {
            // Not a transmit: the first chat's screen opens with the content attached. The
            // activity finishes even when the list is empty, which happens when the tap unchecked
            // the only selected chat.
            if (!bIsTransmit) {
                if (chatInfos.size() > 0) {
                    Param param = new Param();
                    param.put("chat_info", chatInfos.get(0));
                    param.put("share_content", mContent);
                    param.put("flags", Intent.FLAG_ACTIVITY_NEW_TASK);
                    RouterConstants.INSTANCE.navigate(null, "/message/activity/chat", param);
                }
                finish();
            } else {
                // Transmit while browsing sends only to the first selected chat. An empty list
                // sends nothing but still shows the sent toast and finishes.
                ArrayList<ChatInfo> chatInfosTmp = new ArrayList<>();
                if (chatInfos.size() > 0) {
                    chatInfosTmp.add(chatInfos.get(0));
                }
                sendContentToChats(chatInfosTmp);
            }
        }
    }

    /**
     * Passes type, extra and content to the generic sendMessage for every type, and shows no
     * toast, unlike sendContentToChats.
     */
    private void sendContentToSelectedChats() {
        for (ChatInfo chatInfo : adapter.getSelectedItems()) {
            Chat chat = ChatManager.getInstance().getChat(chatInfo);
            chat.sendMessage(mContent.getMessageType(), mContent.getExtra(), mContent.getContent(), 1);

        }
        finish();
    }

    @Override
    protected boolean initData() {
        mContent = (RendaVelShareContent) getIntent().getSerializableExtra("object");
        bIsTransmit = getIntent().getBooleanExtra("transmit", true);
        // Returning here leaves adapter null, which onNavBarRightViewClick checks for.
        if (mContent == null) {
            // 无内容，退出
            return false;
        }
        ArrayList<ChatInfo> chatInfos = new ArrayList<>();
        // Only group and single chats are offered as targets, and every other chat type is left
        // out.
        for (int i = 0; i < ChatManager.getInstance().itemCount(); ++i) {
            ChatInfo chatInfo = ChatManager.getInstance().itemAt(i);
            if (chatInfo.getChatType() == ChatType.kGroupChat
                    || chatInfo.getChatType() == ChatType.kSingleChat) {
                chatInfos.add(chatInfo);
            }
        }

        adapter = new RendaVelShareChatInfoAdapter(this, chatInfos);
        // Starts in browse mode, so the row check buttons are hidden until the right button is
        // pressed.
        adapter.setEditMode(false);

        return true;
    }

    @Override
    protected void initViews() {
        // searchBar is assigned only when the nav bar is a SearchBar.
        if (getMNavBar() instanceof SearchBar) {
            searchBar = (SearchBar) getMNavBar();
        }
        listView.setAdapter(adapter);
    }

    @Override
    protected void onNavBarRightViewClick() {
        if (adapter == null) {
            return;
        }
        // The button has three outcomes: browse becomes select; select with nothing checked
        // returns to browse; select with checked chats sends.
        if (!adapter.isEditMode()) {
            adapter.setEditMode(true);
            searchBar.setRightText(getString(R.string.chat_share_send));
        } else {
            if (adapter.getSelectedItems().isEmpty()) {
                adapter.setEditMode(false);
                searchBar.setRightText(getString(R.string.chat_share_select));
            } else {
                // Without the transmit flag the content goes out through sendMessage; with it,
                // through the type-specific senders.
                if (!bIsTransmit) {
                   sendContentToSelectedChats();
                } else {
                    sendContentToChats(adapter.getSelectedItems());
                }
            }
        }
    }

    @Override
    protected void registerListeners() {
        searchBar.setHint(getString(R.string.chat_search_member_hint));
        searchBar.setSearchEnabled(true);
        searchBar.setRightText(getString(R.string.chat_share_select));
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit re-filters the list by the full current query.
                adapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The method reference fits OnItemClickListener, so every check change reaches
        // onSelectionChanged.
        adapter.setOnItemClickListener(this::onSelectionChanged);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.chat_activity_share;
    }

    @Override
    protected void getViews() {
        listView = findViewById(R.id.N0);
    }
}
