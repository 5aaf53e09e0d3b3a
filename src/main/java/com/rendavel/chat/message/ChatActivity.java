/*
 * Runs one chat screen, single or group, reached through the route "/message/activity/chat"; the
 * static launch helpers pack chat_info, confirm, share_content, ability and show_history into a
 * Param and navigate there. initData resolves the Chat and its ChatMessageItemList from the
 * extras, getViews binds the views, initViews builds the adapter and the @mention text watcher,
 * and registerListeners wires clicks and applies the PrepareAbility limits. initViews and
 * registerListeners read fields that initData and getViews set, so those two must run first.
 * Messages leave through Chat's send methods, and list refreshes come back through onListUpdate
 * and onEventMainThread. The draft is saved in onStop, and onResume/onPause switch the chat's
 * loadable and notifiable flags.
 */
package com.rendavel.chat.message;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.databinding.ViewDataBinding;

import cn.cydevex.autoclick.AutoClick;
import cn.cydevex.autoclick.AutoClickHelper;
import cn.cydevex.data.list.BaseList;
import cn.cydevex.ui.widget.SDAlertDlg;
import cn.cydevex.web.VoiceMessageContent;
import cn.weldalor.im.base.Group;
import cn.weldalor.im.chat.Chat;
import cn.weldalor.im.chat.ChatEventType;
import cn.weldalor.im.chat.ChatInfo;
import cn.weldalor.im.chat.ChatManager;
import cn.weldalor.im.chat.ChatMessage;
import cn.weldalor.im.chat.ChatMessageType;
import cn.weldalor.im.chat.ChatType;
import cn.weldalor.im.chat.LocalIdCreator;
import cn.weldalor.im.chat.group.GroupManager;
import cn.weldalor.im.util.NotifyUtils;
import cn.obvalia.picture.local.SelectLocalPicturesActivity;
import cn.obvalia.picture.model.SelectLocalPictureOption;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rendavel.chat.R;
import com.rendavel.chat.anim.RotateAnimationFactory;
import com.rendavel.chat.dialog.CheckInRedPaperDialog;
import com.rendavel.chat.dialog.StartDialogueDialog;
import com.rendavel.chat.group.GroupInfoActivity;
import com.rendavel.chat.message.model.ChatMessageItemList;
import com.rendavel.chat.message.model.Type;
import com.rendavel.chat.model.CheckInRedPaper;
import com.rendavel.chat.operation.ChatOperation;
import com.rendavel.chat.operation.CheckInRedPaperOperation;
import com.rendavel.chat.operation.GroupOperation;
import com.obvalia.autotracker.SensorsDataAutoTrackHelper;
import com.obvalia.autotracker.SensorsDataInstrumented;
import com.obvalia.baselogic.activity.BaseBindingActivity;
import com.obvalia.baselogic.activity.RendaVelBaseActivity;
import com.obvalia.baselogic.arse.InterStudentHelper;
import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.baselogic.constants.NoteEventType;
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix;
import com.obvalia.baselogic.serverconfig.OnlineConfig;
import com.obvalia.baselogic.share.RendaVelShareContent;
import com.obvalia.baselogic.utils.permission.PermissionUtil;
import com.obvalia.course.model.PrepareConfig;
import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.image.MemberInfo;
import com.obvalia.log.Param;
import com.obvalia.log.TKLog;
import com.obvalia.talk.baseservice.picture.EventTypePicture;
import com.obvalia.talk.baseservice.route.RouterConstants;
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel;
import com.obvalia.talk.baseui.toast.RendavelToastUtils;
import com.obvalia.talk.baseui.utils.voice.VoicePlayer;
import com.obvalia.talk.baseui.utils.voice.VoicePlayerStatus;
import com.obvalia.talk.baseui.utils.voice.VoiceRecordPressAndHoldView;
import com.obvalia.talk.profile.account.ServerAccountProfile;
import com.obvalia.utils.AndroidPlatformUtil;
import com.obvalia.utils.Event;
import com.obvalia.utils.FormatUtils;
import com.obvalia.utils.LogEx;
import com.obvalia.utils.PathManager;
import com.obvalia.utils.SPUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own buttons, list scrolling and touches, voice recording status, group info
 * updates and send results, so most behaviour enters through these callbacks rather than through
 * calls from other classes.
 */
@Route(path = "/message/activity/chat")
public class ChatActivity extends BaseBindingActivity<RendaVelViewModel, ViewDataBinding>
        implements View.OnClickListener,
        AbsListView.OnScrollListener, BaseList.OnListUpdateListener,
        View.OnTouchListener,
        VoiceRecordPressAndHoldView.OnStatusChangeListener,
        GroupManager.GroupInfoUpdateListener,
        Chat.OnSendMessageListener {
    /**
     * Mirrors the persisted "note_draft" flag, so the note-draft dialog in onEventMainThread is
     * shown at most once across launches.
     */
    private boolean noteDraftShown = false;
    private ListView messageListView;
    private View moreMenuView;
    private EditText inputEditText;
    private Button sendButton;
    private Button voiceHoldButton;
    private ImageView moreButton;
    private ImageView redPaperIcon;
    private ImageView voiceToggleButton;
    private View voiceInputView;
    private View loadMoreView;
    private VoiceRecordPressAndHoldView voiceRecordView;
    private Chat chat;
    private ChatMessageItemList messageItemList;
    private ChatMessageItemAdapter messageAdapter;
    private RendaVelShareContent shareContent;
    /**
     * True when the list was last seen resting on its final item or the keyboard opened;
     * onListUpdate then jumps to the newest message instead of keeping the reading position.
     */
    private boolean scrollToBottom;
    /**
     * Filled in initData from the "official_group_ids" config string split on ';' and trimmed,
     * then matched against the group uid as a decimal string, e.g. "12; 34" gives ["12", "34"].
     */
    private final ArrayList<String> officialGroupIds = new ArrayList<>();

    @Override
    public boolean supportDataBinding() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.chat_activity_chat;
    }

    /**
     * Members mentioned in the current input, keyed by member id; the whole map goes with every
     * sendMentionMessage call and is cleared when a group chat's input becomes empty.
     */
    private final LongSparseArray<MemberInfo> atMembers = new LongSparseArray<>();
    /**
     * Index just after a typed '@' in group chats; the picker result inserts the chosen name
     * there, e.g. typing '@' at index 3 of "hi @" stores 4.
     */
    private int atInsertPosition = 0;
    /**
     * Set before a programmatic setText so the watcher skips that edit; beforeTextChanged and
     * onTextChanged only return early, and afterTextChanged clears the flag again.
     */
    private boolean ignoreTextChange;
    private ChatInfo chatInfo;
    private ChatManager chatManager;
    private View assistantView;
    private View interStudentView;

    /**
     * Adapter count captured just before loadMore, so onListUpdate can keep the first old message
     * in place after older ones are prepended.
     */
    private int previousItemCount = 0;
    /**
     * Stamp for this instance, written to the shared current-activity stamp in initData and
     * onResume; picture-selection events are acted on only when the stamps still match.
     */
    private long startTimeMillis;

    private ImageView loadingIcon;
    /**
     * Guards the red-paper button so a second tap is ignored until one of the request callbacks
     * clears it.
     */
    private boolean redPaperRequesting = false;
    private ImageView dialogPromotionIcon;

    private void updateAtMember(MemberInfo memberInfo, boolean isFromInput) {
        if (null == memberInfo) {
            return;
        }
        // Duplicates are detected by member id; a repeated event-driven mention changes nothing.
        MemberInfo oldObj = atMembers.get(memberInfo.getId());
        if (null == oldObj) {
            if (isFromInput) {
                inputEditText.append("@" + memberInfo.getName() + "\u2005");
            } else {
                inputEditText.getText().insert(atInsertPosition, memberInfo.getName() + "\u2005");
            }
            // The member is registered only after the text was inserted, so atMembers and the
            // visible text stay in step for new mentions.
            atMembers.put(memberInfo.getId(), memberInfo);
        } else {
            if (!isFromInput) {
                // if short-cut insert, we should remove the typed "@".
                inputEditText.getText().delete(atInsertPosition - 1, atInsertPosition);
            }
        }
    }

    private TextView takePhotoText;
    private TextView pickPictureText;
    private TextView transferText;
    private TextView startDialogueText;
    private LinearLayout officialGroupLayout;

    /**
     * Adds a local tip line only when BaseApp allows chat tips. The message is built by loading a
     * JSON object with a fresh local id, the current time and the kTip type code, then handed to
     * appendMessage rather than one of Chat's send methods.
     */
    private void sendTipMessage(@NonNull Chat chat) {
        if (!BaseApp.shouldShowChatTip()) {
            return;
        }
        ChatMessage chatMessage = new ChatMessage(chat.getChatType(), chat.getChatId());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ct_mills", System.currentTimeMillis());
            jsonObject.put("localid", LocalIdCreator.getInstance().generateId());
            jsonObject.put("content", getString(R.string.chat_tip_message));
            jsonObject.put("mtype", ChatMessageType.kTip.getCode());
            jsonObject.put("chat_id", chat.getChatId());
            chatMessage.loadFromJson(jsonObject);
            // Uses the field this.chat while the type and id come from the parameter; initData
            // passes the same object, so both refer to one chat there.
            this.chat.appendMessage(chatMessage);
        } catch (JSONException e) {
            // A JSONException only prints the stack trace, and no tip is appended.
            e.printStackTrace();
        }
    }

    /**
     * Group entry point: looks up the group's ChatInfo and opens it with no share content and no
     * confirmation.
     */
    public static void launchWithGroup(Context context, Group group) {
        ChatInfo chatInfo = ChatManager.getInstance().getGroupChatInfo(group);
        launchWithShare(context, chatInfo, null);
    }

    public static void launchWithShare(Context context, ChatInfo chatInfo, RendaVelShareContent content) {
        launchWithShareContent(context, chatInfo, content, false);
    }

    /**
     * Single-chat entry point with no ability restriction and history shown.
     */
    public static void launchWithMember(Context context, MemberInfo member) {
        launchWithMemberAbility(context, member, null, true);
    }

    public static void launchWithMemberAbility(Context context, MemberInfo member, PrepareConfig.PrepareAbility ability, boolean showHistory) {
        ChatInfo chatInfo = ChatManager.getInstance().getSingleChatInfo(member);
        launchWithAbility(context, chatInfo, ability, showHistory);
    }

    /**
     * Opens the chat with optional share content; when confirm is true, initViews asks before
     * sending the shared item.
     */
    public static void launchWithShareContent(Context context, ChatInfo chatInfo, RendaVelShareContent content, boolean confirm) {
        Param param = new Param();
        param.put("chat_info", chatInfo);
        param.put("confirm", confirm);
        param.put("share_content", content);
        param.put("flags", Intent.FLAG_ACTIVITY_NEW_TASK);
        RouterConstants.INSTANCE.navigate(null, "/message/activity/chat", param);
    }

    /**
     * Opens the chat with an optional PrepareAbility that limits the input modes (see
     * registerListeners) and a flag that the message list receives.
     */
    public static void launchWithAbility(Context context, ChatInfo chatInfo, PrepareConfig.PrepareAbility ability, boolean showHistory) {
        Param param = new Param();
        param.put("chat_info", chatInfo);
        param.put("show_history", showHistory);
        param.put("confirm", Boolean.FALSE);
        param.put("ability", ability);
        param.put("flags", Intent.FLAG_ACTIVITY_NEW_TASK);
        RouterConstants.INSTANCE.navigate(null, "/message/activity/chat", param);
    }

    private PrepareConfig.PrepareAbility prepareAbility;

    /**
     * Callback for the note-draft dialog; navigates to the note list only when the dialog result
     * is true.
     */
    private static void openNoteList(boolean create) {
        if (create) {
            ARouter.getInstance().build("/note/activity/list").navigation();
        }
    }

    /**
     * Result of StartDialogueDialog: sends the chosen text, together with the current mentions,
     * only when something was picked and the text is not empty.
     */
    private void sendDialogueSelection(boolean pick, String content) {
        if (pick && !TextUtils.isEmpty(content)) {
            UMAnalyticsHelper.onEvent(this, "Dialogue_Page", "发送点击");
            chat.sendMentionMessage(atMembers, content, 1);
        }
    }

    /**
     * Returns false, before any list is built, when the "chat_info" extra is missing or not a
     * ChatInfo, or when ChatManager has no Chat for it.
     */
    @Override
    protected boolean initData() {
        Intent intent = getIntent();
        Object object = intent.getSerializableExtra("chat_info");
        if (!(object instanceof ChatInfo)) {
            return false;
        }
        chatInfo = (ChatInfo) object;
        ChatOperation.openSingleChat(this, chatInfo);
        noteDraftShown = SPUtil.getBoolean("note_draft", false);
        startTimeMillis = System.currentTimeMillis();
        // Claims the shared stamp at creation so picture results selected from this screen are
        // routed here.
        RendaVelBaseActivity.Companion.setCurrentActivityStamp(startTimeMillis);
        shareContent = (RendaVelShareContent) getIntent().getSerializableExtra("share_content");
        prepareAbility = (PrepareConfig.PrepareAbility) getIntent().getSerializableExtra("ability");
        ignoreTextChange = false;
        chatManager = ChatManager.getInstance();
        chat = chatManager.getChat(chatInfo);
        if (chat == null) {
            return false;
        }
        // Registered before sendTipMessage so this activity receives callbacks for anything sent
        // from now on; onDestroy clears it again.
        chat.setSendListener(this);
        sendTipMessage(chat);
        // show_history defaults to true when the launcher did not put it, as in the share and
        // group launchers.
        messageItemList = new ChatMessageItemList(chat, getIntent().getBooleanExtra("show_history", true));
        String officialGroupIdsStr = OnlineConfig.getInstance().getStringValue("official_group_ids");
        if (!TextUtils.isEmpty(officialGroupIdsStr)) {
            String[] groups = officialGroupIdsStr.split(";");
            for (String groupIds : groups) {
                officialGroupIds.add(groupIds.trim());
            }
        }
        return true;
    }

    @Override
    protected void getViews() {
        // Binds every view field the later setup steps use; these assignments must happen before
        // initViews and registerListeners dereference them.
        messageListView = findViewById(R.id.N0);
        moreMenuView = findViewById(R.id.c3);
        inputEditText = findViewById(R.id.m);
        sendButton = findViewById(R.id.d);
        voiceHoldButton = findViewById(R.id.h);
        voiceInputView = findViewById(R.id.X2);
        moreButton = findViewById(R.id.N);
        redPaperIcon = findViewById(R.id.G);
        voiceToggleButton = findViewById(R.id.M);
        loadingIcon = findViewById(R.id.I);
        dialogPromotionIcon  = findViewById(R.id.H);
        takePhotoText = findViewById(R.id.z1);
        pickPictureText = findViewById(R.id.h2);
        transferText = findViewById(R.id.y1);
        startDialogueText = findViewById(R.id.C2);
        interStudentView = findViewById(R.id.s);
        assistantView = findViewById(R.id.T2);
        loadMoreView = findViewById(R.id.U2);
        voiceRecordView = findViewById(R.id.c1);
        officialGroupLayout = findViewById(R.id.L0);
    }

    /**
     * The promotion badge is shown only while the more button is visible, which the watcher ties
     * to an empty input, and until the dialog entry has been clicked once.
     */
    private boolean shouldShowPromotion() {
        return moreButton.getVisibility() == View.VISIBLE
                && !SPUtil.getBoolean("has_clicked_dialog_promotion", false);
    }

    /**
     * Sets visibility rules, group-specific navbar and official-group entry, the adapter, the
     * mention watcher, the restored draft and any pending share, in that order.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initViews() {
        interStudentView.setVisibility(InterStudentHelper.INSTANCE.isInterStudent() ? View.GONE : View.VISIBLE);
        // chat with the appointment assistant account
        if (chat.getChatId() == 3L) {
            Param param = new Param();
            param.put("time", System.currentTimeMillis() / 1000);
            TKLog.reportCustomSimple("open_appointment_assistant", param);
            TKLog.enableState();
            assistantView.setVisibility(View.GONE);
        } else {
            assistantView.setVisibility(View.VISIBLE);
        }
        loadMoreView.setVisibility(View.GONE);
        // The loading icon spins for the activity's lifetime but is seen only while the load-more
        // view is visible; onDestroy stops the animation.
        loadingIcon.startAnimation(RotateAnimationFactory.create());
        moreButton.setImageResource(R.drawable.chat_icon_more);
        redPaperIcon.setVisibility(View.GONE);
        // In group chats a group whose dialog id differs from the chat id is treated as not yet
        // loaded and its profile is fetched; onGroupInfoUpdated then sets the navbar. Otherwise
        // members get the group-info icon right away.
        if (chatInfo.getChatType() == ChatType.kGroupChat) {
            Group group = GroupManager.getInstance().getGroup(chatInfo.getChatId());
            if (group.getDialogId() != chatInfo.getChatId()) {
                GroupManager.getInstance().fetchGroupProfile(chatInfo.getChatId(), true);
            } else if (group.isMember() && getMNavBar() != null) {
                getMNavBar().setRightImageResource(R.mipmap.chat_icon_group_info);
            }

            // The official-group entry appears only when the app allows it and the group uid is
            // listed in officialGroupIds.
            if (BaseApp.shouldShowOfficialGroupEntry()) {
                boolean isOfficialGroup = officialGroupIds.contains(Long.toString(group.getUid()));
                if (isOfficialGroup) {
                    officialGroupLayout.setVisibility(View.VISIBLE);
                    officialGroupLayout.setOnClickListener(this::openOfficialTeacherFaq);
                }
            }
        }
        // Gives the recorder a permission hook; see requestRecordPermission for how its callback
        // is invoked.
        voiceRecordView.setShowPermissionDialog(this::requestRecordPermission);
        voiceRecordView.enableMaxDuration(false);
        messageAdapter = new ChatMessageItemAdapter(this, messageItemList, Type.kInChat);
        messageAdapter.setTouchListener(this);
        // Attaches the adapter and jumps to the last message on first display.
        scrollMessageListToPosition(messageAdapter.getCount() - 1, 0);
        inputEditText.addTextChangedListener(new TextWatcher() {
            // Index of a U+2005 mention terminator that the user just deleted, or -1 when none is
            // pending.
            private int deleteIndex = -1;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (ignoreTextChange) {
                    return;
                }
                // Records a single-character deletion whose removed character is U+2005, i.e. a
                // backspace over a mention's end.
                if (!TextUtils.isEmpty(s) && after == 0 && count == 1 && '\u2005' == s.charAt(start)) {
                    deleteIndex = start;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ignoreTextChange) {
                    return;
                }
                // A single '@' typed in a group chat opens the member picker with request code
                // 1001, which onActivityResult matches.
                if (!TextUtils.isEmpty(s) && chatInfo.getChatType() == ChatType.kGroupChat &&
                        before == 0 && count == 1 && '@' == s.charAt(start)) {
                    atInsertPosition = start + 1;
                    AtMemberListActivity.openForResult(ChatActivity.this, chatInfo.getChatId(), 1001);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ignoreTextChange) {
                    ignoreTextChange = false;
                    return;
                }
                // Non-empty input swaps the more button for the send button.
                if (!TextUtils.isEmpty(s)) {
                    sendButton.setVisibility(View.VISIBLE);
                    moreButton.setVisibility(View.GONE);
                    // delete @member
                    if (deleteIndex >= 0 && deleteIndex <= s.length()) {
                        String deletePrefix = s.subSequence(0, deleteIndex).toString();
                        int atIndex = deletePrefix.lastIndexOf("@");
                        if (atIndex >= 0 && atIndex <= deleteIndex) {
                            inputEditText.getText().delete(atIndex, deleteIndex);
                        }
                        deleteIndex = -1;
                    }
                } else {
                    // Empty input keeps the send button only for text-capable abilities, and the
                    // more button returns only when no ability restriction is active.
                    if (null != prepareAbility && (prepareAbility == PrepareConfig.PrepareAbility.kText || prepareAbility == PrepareConfig.PrepareAbility.kVoiceAndText)) {
                        sendButton.setVisibility(View.VISIBLE);
                    } else {
                        sendButton.setVisibility(View.GONE);
                    }

                    if (null == prepareAbility) {
                        moreButton.setVisibility(View.VISIBLE);
                    }

                    // Clearing the input in a group chat forgets all mentions, so the next message
                    // is sent without stale ones.
                    if (chatInfo.getChatType() == ChatType.kGroupChat) {
                        atMembers.clear();
                    }
                }

                // Re-evaluated after each edit because the more button's visibility, which
                // shouldShowPromotion checks, may just have changed.
                if (shouldShowPromotion()) {
                    dialogPromotionIcon.setVisibility(View.VISIBLE);
                } else {
                    dialogPromotionIcon.setVisibility(View.GONE);
                }
            }
        });
        // The draft is restored with the watcher suppressed, so restoring it neither opens the
        // member picker nor runs the deletion logic.
        if (!TextUtils.isEmpty(chatInfo.getDraft())) {
            ignoreTextChange = true;
            inputEditText.setText(chatInfo.getDraft());
        }
        // Returning false lets the EditText still handle the touch for focus and cursor placement
        // after the more menu is closed.
        inputEditText.setOnTouchListener((v, event) -> {
            moreMenuView.setVisibility(View.GONE);
            return false;
        });
        // A shared item is sent at once, or only after the user confirms when the launcher passed
        // confirm=true.
        if (shareContent != null) {
            boolean confirm = getIntent().getBooleanExtra("confirm", false);
            if (confirm) {
                SDAlertDlg.show(getString(R.string.chat_share_confirm), this, (select) -> sendShareContent(select));
            } else {
                chat.sendMessage(shareContent.getMessageType(), shareContent.getExtra(), shareContent.getContent(), 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the member-picker result (request 1001, RESULT_OK) in group chats is handled here;
        // it inserts the picked member after the typed '@'.
        if (chatInfo.getChatType() == ChatType.kGroupChat) {
            if (1001 == requestCode && Activity.RESULT_OK == resultCode) {
                Serializable serializable = data.getSerializableExtra("selected_member_info");
                updateAtMember((MemberInfo) serializable, false);
            }
        }
    }

    /**
     * Dispatches by view id; each menu action also hides the more menu first. Analytics hooks run
     * at the start and end of every click.
     */
    @AutoClick
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        AutoClickHelper.onViewClicked(view);
        int id = view.getId();
        if (R.id.d == id) {
            sendTextMessage();
        } else if (R.id.N == id) {
            // The more button toggles between the menu and the soft keyboard, so the two are never
            // opened together by this control.
            if (moreMenuView.getVisibility() == View.GONE) {
                UMAnalyticsHelper.onEvent(this,"message_tab", "点击\"+\"号");
                moreMenuView.setVisibility(View.VISIBLE);
                AndroidPlatformUtil.hideSoftInput(this);
            } else {
                moreMenuView.setVisibility(View.GONE);
                AndroidPlatformUtil.showSoftInput(inputEditText, this);
            }
        } else if (R.id.M == id) {
            toggleVoiceInput();
        } else if (R.id.h2 == id) {
            moreMenuView.setVisibility(View.GONE);
            // Both picture actions launch the picker with request code 1000; the camera path
            // limits selection to one photo and goes straight to capture.
            SelectLocalPictureOption option = new SelectLocalPictureOption();
            option.mType = SelectLocalPictureOption.PictureSelectType.kChatImage;
            SelectLocalPicturesActivity.launch(this, option, 1000);
        } else if (R.id.y1 == id) {
            moreMenuView.setVisibility(View.GONE);
            UMAnalyticsHelper.onEvent(this,"message_tab", "点击“转账”");
            Param param = new Param();
            param.put("uid", chat.getChatId());
            RouterConstants.INSTANCE.navigate(this, "/pay/transfer/activity", param);
        } else if (R.id.z1 == id) {
            moreMenuView.setVisibility(View.GONE);
            SelectLocalPictureOption option = new SelectLocalPictureOption();
            option.mSelectCount = 1;
            option.mType = SelectLocalPictureOption.PictureSelectType.kChatImage;
            option.bJustTakePhoto = true;
            SelectLocalPicturesActivity.launch(this, option, 1000);
        } else if (R.id.C2 == id) {
            // Opening the dialogue dialog also persists the click flag, which permanently turns
            // off the promotion badge through shouldShowPromotion.
            UMAnalyticsHelper.onEvent(this,"Dialogue_Page", "弹窗出现");
            dialogPromotionIcon.setVisibility(View.GONE);
            SPUtil.putBoolean("has_clicked_dialog_promotion", true);
            StartDialogueDialog.showDialog(this, (select, content) -> sendDialogueSelection(select, content));
        } else if (R.id.M2 == id) {
            UMAnalyticsHelper.onEvent(this, "s_chat_group_page", "打卡团排行点击");
            RouterConstants.INSTANCE.openHttpUrl(this, RendaVelAppUrlSuffix.kCheckInRank.getUrl() + chatInfo.getChatId(), new Param());
        } else if (R.id.G == id && chatInfo.getChatType() == ChatType.kGroupChat) {
            UMAnalyticsHelper.onEvent(this, "s_chat_group_page", "点击浮层红包");
            Group group = GroupManager.getInstance().getGroup(chatInfo.getChatId());
            if (group != null && group.getCtype() == ChatType.kMutexGroup.getCode()) {
                if (!redPaperRequesting) {
                    // Set before the request and cleared on each of the three callback paths, so a
                    // failure at either step re-enables the button.
                    redPaperRequesting = true;
                    GroupOperation.getLatestRedPackage(this, group.getDialogId(), new GroupOperation.OnGetLatestRedPackage() {
                        @Override
                        public void onSuccess(final long redPaperId, final String redPaperTitle) {
                            CheckInRedPaperOperation.INSTANCE.openRedPaper(ChatActivity.this, redPaperId, new CheckInRedPaperOperation.OnOpenRedPaper() {
                                @Override
                                public void onError(String error) {
                                    ChatActivity.this.redPaperRequesting = false;
                                    // 没有成功，展示错误信息
                                    showCheckInRedPaper(redPaperId, redPaperTitle, error, false);
                                }

                                @Override
                                public void onSuccess(@NonNull CheckInRedPaper openResult) {
                                    ChatActivity.this.redPaperRequesting = false;
                                    // 直接打开成功，展示收下得金额
                                    String openAmount = FormatUtils.formatAmount(openResult.getMMyAmount());
                                    showCheckInRedPaper(openResult.getMId(), openResult.getMTile(), openAmount, true);
                                }
                            });
                        }

                        @Override
                        public void onError(String error) {
                            ChatActivity.this.redPaperRequesting = false;
                            RendavelToastUtils.INSTANCE.showLongToast(error);
                        }
                    });
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each release is guarded by a null check because initData can return false before
        // chatInfo, chat or messageItemList are assigned.
        if (null != chatInfo && chatInfo.getChatType() == ChatType.kGroupChat) {
            GroupManager.getInstance().removeGroupInfoListener(this);
        }
        if (null != messageItemList) {
            messageItemList.unregisterOnListUpdateListener(this);
            messageItemList.close();
        }
        if (null != chat) {
            chat.setSendListener(null);
        }
        if (null != loadingIcon) {
            loadingIcon.clearAnimation();
        }
    }

    @Override
    public void onEventMainThread(@NonNull Event event) {
        super.onEventMainThread(event);
        // Status updates only redraw the adapter; translation events go through the list so that
        // its listeners, including onListUpdate, run.
        if (ChatEventType.kMessageStatusUpdate == event.getType()) {
            messageAdapter.notifyDataSetChanged();
        } else if (EventTypePicture.kMessageImageSelected == event.getType()) {
            // Ignores picture results when another screen has taken the shared stamp since this
            // one last resumed, so only the screen that launched the picker sends them.
            if (RendaVelBaseActivity.Companion.getCurrentActivityStamp() != startTimeMillis) {
                return;
            }
            ArrayList<String> localImageList = new ArrayList<>();
            Object o = event.getData();
            // Elements that are not Strings are skipped; each path is sent as its own picture
            // message in list order.
            if (o instanceof ArrayList<?>) {
                for (Object object : (ArrayList<?>) o) {
                    if (object instanceof String) {
                        localImageList.add((String) object);
                    }
                }
            }
            for (String imagePath : localImageList) {
                chat.sendPictureMessage(imagePath, 1);
            }
        } else if (ChatEventType.kMessageAtMember == event.getType()) {
            Object object = event.getData();
            if (object instanceof MemberInfo) {
                updateAtMember((MemberInfo) object, true);
            }
        } else if (ChatEventType.kMessageTranslation == event.getType()) {
            messageItemList.notifyListUpdate();
        } else if (NoteEventType.kDraftCountChanged == event.getType()) {
            // The draft dialog is shown once ever: the flag is persisted before the dialog opens.
            if (!noteDraftShown) {
                SPUtil.putBoolean("note_draft", true);
                noteDraftShown = true;
                SDAlertDlg alertDlg = SDAlertDlg.showDlg(getString(R.string.chat_note_draft_title), getString(R.string.chat_note_draft_message), this, (clicked) -> openNoteList(clicked));
                if (null != alertDlg) {
                    alertDlg.setConfirmText(getString(R.string.chat_note_open)).setConfirmTextColor(R.color.chat_dialog_confirm).setCancelText(getString(R.string.chat_cancel));
                }
            }
        } else if (VoicePlayerStatus.kComplete == event.getType()) {
            // When a voice clip finishes, the neighbouring unread voice message is played next and
            // marked read, which chains playback through a run of unread clips.
            String voiceTaskId = event.getData().toString();
            ChatMessageItemList.MessageItem messageItem = messageItemList.getNeighbourUnReadVoiceMessage(voiceTaskId);
            if (null == messageItem) {
                return;
            }
            String url = new VoiceMessageContent().parseJson(messageItem.message.getDisplayContent()).getUrl();
            // A message whose content yields no URL ends the chain without being marked read.
            if (url != null) {
                VoicePlayer.getInstance().play(this, url);
                messageItem.message.markReadVoice();
            }
        }
    }

    @Override
    public void onKeyboardStateChange(boolean visible) {
        super.onKeyboardStateChange(visible);
        // When the keyboard opens, the list follows the newest message and keeps doing so on later
        // updates.
        if (visible) {
            scrollToBottom = true;
            scrollMessageListToPosition(messageAdapter.getCount() - 1, 0);
        }
    }

    /**
     * After each data change, either sticks to the bottom or, while older messages are loading,
     * keeps the reader in place. For example, 20 items before and 35 after select position 15, the
     * old first item, offset by the load-more view's height.
     */
    @Override
    public void onListUpdate() {
        messageAdapter.notifyDataSetChanged();
        if (scrollToBottom) {
            scrollMessageListToPosition(messageAdapter.getCount() - 1, 0);
        } else if (loadMoreView.getVisibility() == View.VISIBLE) {
            scrollMessageListToPosition(messageAdapter.getCount() - previousItemCount, loadMoreView.getMeasuredHeight());
        }
    }

    @Override
    protected void onNavBarRightViewClick() {
        // Only group chats open the group info screen from the navbar's right view.
        if (chatInfo.getChatType() == ChatType.kGroupChat) {
            GroupInfoActivity.start(this, GroupManager.getInstance().getGroup(chat.getChatId()));
        }
    }

    @Override
    protected void onPause() {
        // While the screen is paused the chat is marked loadable and notifiable again; onResume
        // turns both off while it is in front.
        super.onPause();
        chat.setLoadable(true);
        chat.setNotifiable(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-claims the shared stamp so picture results route to this instance once it is in front
        // again.
        RendaVelBaseActivity.Companion.setCurrentActivityStamp(startTimeMillis);
        chat.setLoadable(false);
        chat.setNotifiable(false);
        // Clears the notification whose id is the chat id cast to int.
        NotifyUtils.cancelNotification(this, (int) chat.getChatId());
        ChatManager.getInstance().refreshInfo(chat);
        if (getMNavBar() != null) {
            getMNavBar().setTitle(chatInfo.getDisplayName(this));
        }
        if (chatInfo.getChatType() == ChatType.kGroupChat) {
            messageAdapter.onListUpdate();
        }
    }

    /**
     * Re-attaches the adapter on every call, hides the load-more view and then selects the row.
     * That is why onListUpdate's load-more branch runs only once per load.
     */
    private void scrollMessageListToPosition(int position, int offset) {
        LogEx.logDebug("scrollMessageListToPosition " + position);
        messageListView.setAdapter(messageAdapter);
        loadMoreView.setVisibility(View.GONE);
        messageListView.setSelectionFromTop(position, offset);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Acts only when scrolling stops: it records whether the last row is visible, and at the top
     * it asks the list to load more, showing the loading row only when loadMore returns true.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            scrollToBottom = messageListView.getLastVisiblePosition() + 1 == messageListView.getCount();
            if (view.getFirstVisiblePosition() == 0) {
                previousItemCount = messageAdapter.getCount();
                if (messageItemList.loadMore()) {
                    loadMoreView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The draft is saved on every stop, and an empty string is stored when the input is empty.
        String draft = inputEditText.getText() == null ? "" : inputEditText.getText().toString();
        chatManager.updateChatSummary(chat, draft);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (getMIsKeyboardShowing() || moreMenuView.getVisibility() == View.VISIBLE) {
            AndroidPlatformUtil.hideSoftInput(this);
            moreMenuView.setVisibility(View.GONE);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Swaps the text field for the hold-to-talk area and back. Returning to text clears the input,
     * which through the watcher also clears group mentions.
     */
    private void toggleVoiceInput() {
        if (voiceInputView.getVisibility() == View.GONE) {
            voiceToggleButton.setImageResource(R.drawable.chat_icon_keyboard);
            voiceInputView.setVisibility(View.VISIBLE);
            inputEditText.setVisibility(View.GONE);
            AndroidPlatformUtil.hideSoftInput(this);
        } else {
            voiceToggleButton.setImageResource(R.drawable.chat_icon_voice);
            voiceInputView.setVisibility(View.GONE);
            inputEditText.setVisibility(View.VISIBLE);
            inputEditText.setText("");
            AndroidPlatformUtil.showSoftInput(inputEditText, this);
        }
    }

    //检测是否有录音权限
    private Unit requestRecordPermission(Function1 requestPermission) {
        // Without RECORD_AUDIO a non-cancelable dialog explains why, and the callback gets true
        // only if the user confirms; with the permission already granted the callback gets false
        // at once. The returned Unit is always null.
        boolean hasRecordPermission = PermissionUtil.INSTANCE.hasPermission(this,
                Manifest.permission.RECORD_AUDIO);
        if (!hasRecordPermission) {
            SDAlertDlg alertDlg = SDAlertDlg.showDlg(
                    getString(R.string.chat_record_permission_title),
                    getString(R.string.chat_record_permission_message),
                    this,
                    (clicked) -> invokePermissionCallback(requestPermission, clicked));
            if (alertDlg != null) {
                alertDlg.setTitleGravity(Gravity.CENTER);
                alertDlg.setMessageGravity(Gravity.CENTER);
                alertDlg.setConfirmText(getString(R.string.chat_allow));
                alertDlg.setCancelable(false);
            }
        } else {
            requestPermission.invoke(false);
        }
        return null;
    }

    /**
     * Forwards the dialog result only when confirmed; a declined dialog never invokes the recorder
     * callback.
     */
    private static void invokePermissionCallback(Function1 requestPermission, boolean clicked) {
        if (clicked) {
            requestPermission.invoke(true);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void registerListeners() {
        sendButton.setOnClickListener(this);
        messageItemList.registerOnListUpdateListener(this);
        messageListView.setOnScrollListener(this);
        messageListView.setOnTouchListener(this);
        moreButton.setOnClickListener(this);
        voiceToggleButton.setOnClickListener(this);
        // Touches on both the voice area and the hold button are forwarded to the recorder view,
        // which reports back through onStatusChanged.
        voiceInputView.setOnTouchListener(voiceRecordView);
        voiceHoldButton.setOnTouchListener(voiceRecordView);
        voiceRecordView.setOnStatusChangeListener(this);
        pickPictureText.setOnClickListener(this);
        transferText.setOnClickListener(this);
        takePhotoText.setOnClickListener(this);
        redPaperIcon.setOnClickListener(this);
        startDialogueText.setOnClickListener(this);
        findViewById(R.id.M2).setOnClickListener(this);

        if (chatInfo.getChatType() == ChatType.kGroupChat) {
            GroupManager.getInstance().addGroupInfoListener(this);
        }

        // The voice toggle is clicked through its listener, which must already be set above, so
        // the preferred voice mode goes through the same path as a user tap.
        if (BaseApp.isVoiceInputPreferred() && voiceInputView.getVisibility() != View.VISIBLE) {
            voiceToggleButton.performClick();
        }

        // Abilities hide the more button. kText removes the voice toggle, kVoice switches to voice
        // and then hides the toggle so the user cannot switch back, and kVoiceAndText keeps both
        // with the send button visible.
        if (null != prepareAbility) {
            moreButton.setVisibility(View.GONE);
            if (PrepareConfig.PrepareAbility.kText == prepareAbility) {
                voiceToggleButton.setVisibility(View.GONE);
                sendButton.setVisibility(View.VISIBLE);
            } else if (PrepareConfig.PrepareAbility.kVoice == prepareAbility) {
                if (voiceInputView.getVisibility() != View.VISIBLE) {
                    voiceToggleButton.performClick();
                }
                voiceToggleButton.setVisibility(View.GONE);
            } else if (PrepareConfig.PrepareAbility.kVoiceAndText == prepareAbility) {
                sendButton.setVisibility(View.VISIBLE);
            }
        }

        // Initial badge state, computed after the ability rules may have hidden the more button.
        if (shouldShowPromotion()) {
            dialogPromotionIcon.setVisibility(View.VISIBLE);
        } else {
            dialogPromotionIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStatusChanged(VoiceRecordPressAndHoldView.Status status) {
        LogEx.logDebug("status: " + status);
        // Maps recorder states to the hold button's label and pressed look; kRecordSucc shares the
        // idle reset and additionally triggers sending below.
        switch (status) {
            case kRecording:
                voiceHoldButton.setText(getString(R.string.chat_voice_release_send));
                voiceHoldButton.setPressed(true);
                break;
            case kRecordWaitCancel:
                voiceHoldButton.setText(getString(R.string.chat_voice_release_cancel));
                voiceHoldButton.setPressed(true);
                break;
            case kRecordSucc:
            case kIdle:
                voiceHoldButton.setText(getString(R.string.chat_voice_hold));
                voiceHoldButton.setPressed(false);
                break;
            default:
                break;
        }

        if (VoiceRecordPressAndHoldView.Status.kRecordSucc == status) {
            sendVoiceMessage();
        }
    }

    private void sendVoiceMessage() {
        // Moves the recording to a timestamped ".amr" name in the voice directory, first deleting
        // any file already there; if the rename fails, the original recording path is sent
        // instead.
        String amrPath = PathManager.getInstance().getVoiceDir() + System.currentTimeMillis() + ".amr";
        File amrFile = new File(amrPath);
        if (amrFile.exists()) {
            amrFile.delete();
        }
        File recordedFile = new File(voiceRecordView.getRecordPath());
        if (!recordedFile.renameTo(amrFile)) {
            amrPath = recordedFile.getPath();
        }
        int seconds = voiceRecordView.getDurationSecs();
        chat.sendVoiceMessage(amrPath, seconds, 1);
    }

    @Override
    public void onGroupInfoUpdated() {
        Group group = GroupManager.getInstance().getGroup(chatInfo.getChatId());
        if (!group.isMember()) {
            finish();
        } else if (getMNavBar() != null) {
            getMNavBar().setRightImageResource(R.mipmap.chat_icon_group_info);
            getMNavBar().setTitle(group.getName());
        }
    }

    @SensorsDataInstrumented
    private void openOfficialTeacherFaq(View v) {
        ServerAccountProfile account = ServerAccountProfile.getInstance();
        // Falls back to 0 as the id in the URL when there is no account profile.
        long accountId = account != null ? account.getId() : 0;
        RouterConstants.INSTANCE.openHttpUrl(this, RendaVelAppUrlSuffix.kBeOfficialTeacherFAQ.getUrl() + accountId, new Param());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sends the input together with the current mentions and clears the field only when
     * sendMentionMessage returns true, so a rejected send keeps the typed text.
     */
    private void sendTextMessage() {
        String text = inputEditText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (!chat.sendMentionMessage(atMembers, text, 1)) {
            return;
        }
        inputEditText.setText("");
    }

    private void sendShareContent(boolean select) {
        // Confirmation callback: sends the shared item only when the user accepted.
        if (select) {
            chat.sendMessage(shareContent.getMessageType(), shareContent.getExtra(), shareContent.getContent(), 1);
        }
    }

    @Override
    public void onSent(ChatMessageType msgType) {

    }

    @Override
    public void onQueueEmpty() {
        UMAnalyticsHelper.onEvent(BaseApp.getApplication(), "message_tab", "成功@某人");
    }

    @Override
    protected boolean needMonitorKeyboard() {
        return true;
    }

    /**
     * Opens the red-paper detail screen, and logs the event, only when the dialog was confirmed.
     */
    private void openRedPaperDetail(Long redPaperId, boolean confirm) {
        if (confirm) {
            ARouter.getInstance().build("/common_badge/red_paper_detail")
                    .withLong("red_paper", redPaperId).navigation();
            UMAnalyticsHelper.onEvent(this, "s_chat_group_page", "点击跳转红包详情");
        }
    }

    /**
     * backIsClose is passed as true after a successful open and false for an error message; the
     * dialog's confirm result decides whether the detail screen opens.
     */
    private void showCheckInRedPaper(final Long redPaperId, String redPaperTitle, String des, boolean backIsClose) {
        CheckInRedPaperDialog.showDialog(redPaperTitle, des, backIsClose, this, (confirm) -> openRedPaperDetail(redPaperId, confirm));
    }
}
