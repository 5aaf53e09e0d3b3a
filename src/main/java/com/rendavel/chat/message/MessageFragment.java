/*
 * Shows the chat list for both the teacher and student apps, with a header above it holding a
 * search bar, an empty-state text and an advert slot. initData gets the shared ChatManager and can
 * delete one chat before any view exists. initViews then picks a layout for the app type, builds
 * the header and adapter, sets the first empty state and registers the listeners. ChatManager list
 * updates call onListUpdate, which keeps the empty indicators in step, and onDestroy removes the
 * listeners that registerChatListeners added. onStart and onStop measure how long the screen was
 * visible in the student app.
 */
package com.rendavel.chat.message;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.cydevex.data.list.BaseList;
import cn.cydevex.ui.widget.SDAlertDlg;
import cn.cydevex.ui.widget.queryview.view.BaseRefreshRecyclerView;
import cn.cydevex.ui.widget.queryview.view.LinearRecycleView;
import cn.weldalor.im.chat.ChatEventType;
import cn.weldalor.im.chat.ChatInfo;
import cn.weldalor.im.chat.ChatManager;
import cn.weldalor.im.chat.ChatMessage;
import cn.weldalor.im.chat.ChatMessageType;
import cn.weldalor.im.chat.ChatType;
import cn.weldalor.im.chat.IChatIdentifier;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rendavel.chat.R;
import com.rendavel.chat.databinding.FragmentMessageBinding;
import com.rendavel.chat.group.GroupDiscoverActivity;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.advertise.OperationView;
import com.obvalia.baselogic.advertise.model.Advertise;
import com.obvalia.baselogic.advertise.operation.AdvertiseOperation;
import com.obvalia.baselogic.arse.InterStudentHelper;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.fragment.BaseFragment;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.data.Util;
import com.obvalia.talk.baseui.utils.ImmersionUtil;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.Event;
import com.obvalia.utils.autosize.RendaVelAdapt;

import java.util.ArrayList;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 消息
 */
@Route(path = "/message/fragment/list", name = "老师端消息页面")
public class MessageFragment extends BaseFragment<FragmentMessageBinding>
        implements BaseRefreshRecyclerView.OnRefreshListener<LinearRecycleView>,
        ChatManager.MessageHandler, BaseList.OnListUpdateListener, RendaVelAdapt {

    /**
     * Found inside the list header by createHeaderView, so it stays null until initViews has built
     * the header; updateEmptyState checks for that.
     */
    private TextView emptyView;
    private ChatInfoAdapter chatInfoAdapter;
    private ChatManager chatManager;

    /**
     * Used only in the student app: onStart stores the wall-clock time in milliseconds, and onStop
     * replaces it with the time the screen was visible. For example, a start at 10,000 and a stop
     * at 13,500 give 3,500, which is sent as client_ts; the next onStart resets it.
     */
    private long visibleStartTime = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_message;
    }

    @Override
    protected boolean initData() {
        // The chatManager set here is used by updateEmptyState, the adapter and the listener
        // registration in initViews, so those steps need this method to have run first.
        chatManager = ChatManager.getInstance();
        // For international students the single chat with id 1 is deleted if the manager has it; a
        // null result from findChatInfo means there is nothing to remove.
        if (InterStudentHelper.INSTANCE.isInterStudent()) {
            ChatInfo chatInfo = chatManager.findChatInfo(new RendaVelTeamIdentifier());
            if (null != chatInfo) {
                chatManager.deleteChatInfo(chatInfo);
            }
        }
        return true;
    }

    /**
     * Keeps two empty indicators in step, the text inside the list header and the refresh view's
     * own empty state; both depend only on whether the chat manager holds zero items.
     */
    private void updateEmptyState() {
        if (chatManager.itemCount() == 0) {
            if (null != emptyView) {
                emptyView.setVisibility(View.VISIBLE);
            }
            dataBindingView.refreshView.showEmpty();
        } else {
            if (null != emptyView) {
                emptyView.setVisibility(View.GONE);
            }
            dataBindingView.refreshView.hideEmpty();
        }
    }

    /**
     * Which header parts show depends on two flags: the student app hides the header search bar,
     * and international students also lose the advert slot.
     */
    private View createHeaderView() {
        // The header is inflated with no parent, so its search bar gets explicit params below:
        // full width and 48dp high.
        View header = LayoutInflater.from(getMActivity()).inflate(R.layout.chat_header_message_list, null);
        TextView textView = header.findViewById(R.id.o1);
        textView.setText(R.string.chat_search_hint);
        emptyView = header.findViewById(R.id.t1);

        View searchBar = header.findViewById(R.id.f3);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidPlatformUtil.dpToPx(48, getMActivity()));
        searchBar.setLayoutParams(layoutParams);
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onSearchClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        OperationView operationView = header.findViewById(R.id.R0);
        operationView.setOnClick(() -> onCoinMallClick());

        // Only the student app changes the header; other students get the advert slot filled
        // asynchronously by fetchAdvertiseList.
        if (BaseApp.isStudentApp()) {
            header.findViewById(R.id.f3).setVisibility(View.GONE);
            if (InterStudentHelper.INSTANCE.isInterStudent()){
                operationView.setVisibility(View.GONE);
            } else {
                AdvertiseOperation.fetchAdvertiseList(getActivity(), 1, new AdvertiseOperation.OnGetAdvertiseList() {
                    @Override
                    public void onSuccess(@NotNull ArrayList<Advertise> list) {
                        // The callback can arrive after the screen has gone, so it returns early
                        // when the activity is missing or finishing. An empty list hides the slot,
                        // and otherwise only the first advert is shown.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (list.isEmpty()) {
                            operationView.setVisibility(View.GONE);
                        } else {
                            operationView.setVisibility(View.VISIBLE);
                            operationView.setAdvertise(list.get(0));
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // A failed fetch hides the slot, so no stale or empty advert stays on
                        // screen.
                        operationView.setVisibility(View.GONE);
                    }
                });
            }

        }
        return header;
    }

    @Override
    protected void initViews() {

        // The student app logs a page-exposure event with client_ts 0 and replaces the teacher nav
        // bar with topBar, which has its own back button.
        if (BaseApp.isStudentApp()) {
            UMAnalyticsHelper.trackEvent(getMActivity(), false, 1, Util.buildParams("refer_url", "unknown", "client_ts", 0), "1.2_A512447_page.2_Default_area.2_A512448_ele");
            dataBindingView.navBar.setVisibility(View.GONE);
            dataBindingView.topBar.setVisibility(View.VISIBLE);
            dataBindingView.backView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    onBackClick(view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // With an immersive status bar the top bar grows by the status-bar height and pads its
            // content below it. For example, a 72px status bar plus 48dp at density 3 (144px)
            // gives 216px.
            if (ImmersionUtil.INSTANCE.isEnabled()) {
                if (getActivity() != null) {
                    int statusBarHeight = AndroidPlatformUtil.getStatusBarHeight(getActivity());
                    ViewGroup.LayoutParams layoutParams = dataBindingView.topBar.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.height = AutoSizeUtils.dp2px(getActivity(), 48) + statusBarHeight;
                        dataBindingView.topBar.setPadding(0, statusBarHeight, 0, 0);
                    }
                }
            }
        } else {
            dataBindingView.navBar.setVisibility(View.VISIBLE);
            dataBindingView.topBar.setVisibility(View.GONE);
            dataBindingView.navBar.setBackViewClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    onNavBackClick(view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        // The adapter reads chats from the same chatManager that updateEmptyState checks. The
        // header is added to the refreshable view before the adapter is set.
        chatInfoAdapter = new ChatInfoAdapter(getMActivity(), chatManager);
        dataBindingView.refreshView.getRefreshableView().addHeaderView(createHeaderView());
        dataBindingView.refreshView.getRefreshableView().setAdapter(chatInfoAdapter);

        dataBindingView.searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onSearchBarClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The right view of the nav bar opens group discovery; it is reachable only in the teacher
        // layout, because the student app hides navBar.
        dataBindingView.navBar.setOnRightViewClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openGroupDiscover(v);
            }
        });

        // Sets the first empty state; after this, changes arrive through onListUpdate once
        // registerChatListeners has run.
        updateEmptyState();

        registerChatListeners();
    }

    @Override
    public boolean handleMessage(ChatMessage chatMessage) {
        // Returns true only for followed-podcast messages on the push-message channel this
        // fragment registers for; every other message type gives false.
        return chatMessage.getMessageType() == ChatMessageType.kFollowedPodcastMessage;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The list-update listener is removed only when the adapter exists, which means initViews
        // ran, and initViews is also where it was registered.
        if (null != chatInfoAdapter) {
            chatManager.unregisterOnListUpdateListener(this);
            chatInfoAdapter.release();
        }

        // Removes the message handler that registerChatListeners registered for the same chat
        // type.
        ChatManager.getInstance().unregisterMessageHandler(ChatType.kDependablePushMessage, this);
    }

    @Override
    public void onListUpdate() {
        updateEmptyState();
    }

    @Override
    public void onEventMainThread(@NotNull Event event) {
        super.onEventMainThread(event);
        // Only set-top events are logged here; all other events get the base class handling alone.
        if (event.getType() == ChatEventType.kSetTop) {
            UMAnalyticsHelper.onEvent(BaseApp.getInstance(), "message_tab", "置顶成功");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (BaseApp.isStudentApp()) {
            visibleStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (BaseApp.isStudentApp()) {
            visibleStartTime = System.currentTimeMillis() - visibleStartTime;
            UMAnalyticsHelper.trackEvent(getMActivity(), false, 7, Util.buildParams("refer_url", "unknown", "client_ts", visibleStartTime), "1.2_A512447_page.2_Default_area.2_A608750_ele");
        }
    }

    @Override
    public void onRefresh(@Nullable BaseRefreshRecyclerView<LinearRecycleView> baseRefreshRecyclerView) {
        // Pulling to refresh does not reload chats. The spinner is ended in a runnable posted to
        // the refresh view, and a dialog asks whether to clear; only a confirmation calls
        // refreshAllInfos.
        dataBindingView.refreshView.post(MessageFragment.this::finishRefreshAfterPost);
        SDAlertDlg.showDlg(
                getString(R.string.chat_clear_confirm),
                getMActivity(), confirm -> onClearConfirmed(confirm)).setConfirmText(getString(R.string.chat_clear));
    }

    private void onSearchBarClick(View v) {
        UMAnalyticsHelper.onEvent(getMActivity(), "message_tab", "点击搜索");
        if (getMActivity() != null) {
            SearchUserInfoActivity.start(getMActivity());
        }
    }

    /**
     * Each registration here is undone in onDestroy; the list-update listener is undone only when
     * the adapter was created.
     */
    private void registerChatListeners() {
        ChatManager.getInstance().registerMessageHandler(ChatType.kDependablePushMessage, this);
        dataBindingView.refreshView.setOnRefreshListener(this);
        chatManager.registerOnListUpdateListener(this);
    }

    private void onCoinMallClick() {
        UMAnalyticsHelper.onEvent(getMActivity(), "message_tab", "消息页面点击星币商城数据（消息页点击运营位)");
    }

    private void openGroupDiscover() {
        UMAnalyticsHelper.onEvent(getMActivity(), "message_tab", "点击搜索群");
        if (getMActivity() != null) {
            GroupDiscoverActivity.Companion.launch(getMActivity());
        }
    }

    private void onSearchClick(View view) {
        UMAnalyticsHelper.onEvent(getMActivity(), "message_tab", "点击搜索");
        if (getMActivity() != null) {
            SearchUserInfoActivity.start(getMActivity());
        }
    }

    /**
     * Goes back through the fragment transactor with RESULT_OK when one hosts this fragment,
     * otherwise through the activity's back press; if neither exists the click does nothing.
     */
    private void onBackClick(View view) {
        if (getMFragmentTransactor() != null) {
            getMFragmentTransactor().transactBack(Activity.RESULT_OK, null);
        } else if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Same back handling as onBackClick, used for the teacher nav bar's back view.
     */
    private void onNavBackClick(View view) {
        if (getMFragmentTransactor() != null) {
            getMFragmentTransactor().transactBack(Activity.RESULT_OK, null);
        } else if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @SensorsDataInstrumented
    private void openGroupDiscover(View view) {
        openGroupDiscover();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onLoadMore(@Nullable BaseRefreshRecyclerView<LinearRecycleView> baseRefreshRecyclerView) {
        // Load-more fetches no data; it only ends the loading indicator on a posted pass, the same
        // way refresh does.
        dataBindingView.refreshView.post(MessageFragment.this::finishLoadMoreAfterPost);
    }

    private void finishRefreshAfterPost() {
        dataBindingView.refreshView.onRefreshComplete();
    }

    /**
     * Receives the dialog result; a cancel (false) leaves the chat list unchanged.
     */
    private void onClearConfirmed(boolean confirm) {
        if (confirm) {
            chatManager.refreshAllInfos();
        }

    }

    private void finishLoadMoreAfterPost() {
        dataBindingView.refreshView.onRefreshComplete();
    }

    /**
     * Identifies the single chat with id 1, which is removed for international students.
     */
    private static final class RendaVelTeamIdentifier implements IChatIdentifier {

        @Override
        public ChatType getChatType() {
            return ChatType.kSingleChat;
        }

        @Override
        public long getChatId() {
            return 1;
        }
    }
}
