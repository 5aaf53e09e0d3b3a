/*
 * Lets the user search their chats by name. initData takes a one-time snapshot of the single and
 * group chats in ChatManager, and initViews gives that snapshot to SearchUserInfoAdapter. Each
 * text change in the search bar refilters the snapshot, and a click on the bar clears the text.
 * Rows open a chat through the adapter, which also finishes this activity.
 */
package com.rendavel.chat.message;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

import cn.weldalor.im.chat.ChatInfo;
import cn.weldalor.im.chat.ChatManager;
import cn.weldalor.im.chat.ChatType;

import com.rendavel.chat.R;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.baseui.widgets.SearchBar;

import java.util.ArrayList;

public class SearchUserInfoActivity extends BaseBindingActivity<RendaVelViewModel, ViewDataBinding> {

    private SearchBar searchBar;
    private ListView listView;
    private ArrayList<ChatInfo> chatInfos;
    private SearchUserInfoAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.chat_activity_search_user;
    }

    @Override
    protected void getViews() {
        // searchBar stays null when the nav bar is not a SearchBar, yet initViews uses it without
        // a check, so the layout has to supply a SearchBar.
        if (getMNavBar() instanceof SearchBar) {
            searchBar = (SearchBar) getMNavBar();
        }
        listView = findViewById(R.id.V0);
    }

    @Override
    protected boolean initData() {

        ChatManager chatManager = ChatManager.getInstance();
        chatInfos = new ArrayList<>();
        // Copies chats by index only once, at start, keeping single and group chats; later changes
        // in ChatManager do not reach this list.
        for (int i = 0; i < chatManager.itemCount(); i++) {
            ChatInfo chatInfo = chatManager.itemAt(i);
            if (chatInfo.getChatType() == ChatType.kSingleChat || chatInfo.getChatType() == ChatType.kGroupChat) {
                chatInfos.add(chatInfo);
            }
        }
        return true;
    }

    @Override
    protected void initViews() {
        adapter = new SearchUserInfoAdapter(this, chatInfos);
        listView.setAdapter(adapter);
        searchBar.setHint(getString(R.string.chat_search_chat_hint));
        searchBar.setAutoFocus(true);
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke refilters the whole snapshot, and null text counts as empty so
                // every chat shows. The clear icon appears only while there is text; resource 0
                // removes it.
                adapter.filter(null == s ? "" : s.toString());
                if (!TextUtils.isEmpty(s)) {
                    searchBar.setRightImageResource(R.mipmap.chat_icon_clear);
                } else {
                    searchBar.setRightImageResource(0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                onSearchBarClicked(view);
            }
        });
    }

    @SensorsDataInstrumented
    private void onSearchBarClicked(View view) {
        // Clearing the text fires the watcher, which resets the filter to the full list and hides
        // the clear icon.
        searchBar.clearSearchText();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void registerListeners() {

    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchUserInfoActivity.class));
    }
}
