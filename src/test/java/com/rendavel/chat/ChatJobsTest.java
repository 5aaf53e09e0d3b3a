/*
 * Robolectric tests that drive the chat module's screens and storage against a TestBackend that
 * answers chosen request paths. Screens are opened by route through Jobs.openRoute, or by letting
 * a real start method run on a bare host activity and then opening the intent it recorded.
 * ChatManager and GroupManager are shared singletons, so tests that add chats start from
 * clearChats and delete their chat in a finally block. Stored messages are written and read
 * through suspend functions, each wrapped here in runBlocking. Tests that wait on background work
 * call Jobs.settle before checking.
 */
package com.rendavel.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import cn.weldalor.im.base.Group;
import cn.weldalor.im.chat.ChatInfo;
import cn.weldalor.im.chat.ChatManager;
import cn.weldalor.im.chat.ChatMessage;
import cn.weldalor.im.chat.ChatMessageRequester;
import cn.weldalor.im.chat.ChatMessageType;
import cn.weldalor.im.chat.ChatType;
import cn.weldalor.im.chat.bridge.DefaultChatBridge;
import cn.weldalor.im.chat.group.GroupManager;
import cn.weldalor.im.database.ChatMessageData;
import cn.weldalor.im.database.ChatMessageDataOperation;

import com.obvalia.account.AccountImpl;
import com.obvalia.baselogic.share.RendaVelShareContent;
import com.obvalia.image.MemberInfo;
import com.rendavel.chat.group.GroupInfoActivity;
import com.rendavel.chat.group.GroupMemberActivity;
import com.rendavel.chat.message.ChatActivity;
import com.rendavel.chat.message.SearchUserInfoActivity;
import com.rendavel.chat.message.ChatMessageItemViewType;
import com.rendavel.chat.message.itemview.ChatMessageItemView;
import com.rendavel.chat.message.model.ChatMessageItemList;
import com.rendavel.chat.message.model.Type;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import testsupport.Jobs;
import testsupport.TestBackend;

/** Chat screens: the chat, the message list, notices and the group screens, on data from the backend. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * Answer for /im/group/member: dialog 31 matches the group both group tests use, and the two
     * member nicknames are what those tests look for on screen.
     */
    private static final String GROUP = "{\"ret\":true,\"info\":{\"dialogid\":31,\"gid\":\"g31\",\"name\":\"Reading Club\"},"
            + "\"members\":[{\"uid\":7,\"nickname\":\"Lily\"},{\"uid\":8,\"nickname\":\"Tom\"}]}";

    private static Context app() {
        return ApplicationProvider.getApplicationContext();
    }

    /**
     * True only when the exact string is among the texts Jobs.texts gathers under this screen's
     * decor view.
     */
    private static boolean shows(Activity screen, String text) {
        return Jobs.texts(screen.getWindow().getDecorView()).contains(text);
    }

    /**
     * Builds a bare FragmentActivity through setup and lets start launch a screen from it. It then
     * opens the intent Robolectric recorded as that host's next started activity; if start
     * launches nothing, that intent is null.
     */
    private static Activity openStartedBy(java.util.function.Consumer<Activity> start) {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        start.accept(host);
        return Jobs.open(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void chatRouteShowsWhoTheChatIsWith() {
        Bundle extras = new Bundle();
        // The chat info comes from the manager's single-chat entry for member 2001, and the opened
        // screen must show that member's name.
        extras.putSerializable("chat_info",
                ChatManager.getInstance().getSingleChatInfo(new MemberInfo(2001, "Teacher Anna", "", "CN", 0)));
        assertTrue(shows(Jobs.openRoute("/message/activity/chat", extras), "Teacher Anna"));
    }

    @Test
    public void messageListWithoutChatsShowsTheEmptyPrompt() {
        // Cleared first so the list has no chats and shows its empty prompt.
        clearChats();
        Fragment list = Jobs.showRoute("/message/fragment/list", new Bundle());
        assertTrue(Jobs.texts(list.getView()).contains(app().getString(R.string.chat_empty)));
    }

    @Test
    public void noticeRouteOpensTheNoticeList() {
        assertTrue(shows(Jobs.openRoute("/message/activity/notice", new Bundle()),
                app().getString(R.string.chat_notice_title)));
    }

    @Test
    public void groupInfoShowsTheMembersTheBackendSends() throws Exception {
        // Parsed from the info object alone, so the group has no members until the backend
        // answers.
        Group group = new Group().parseInfo(new JSONObject("{\"dialogid\":31,\"gid\":\"g31\",\"name\":\"Reading Club\"}"));
        try (TestBackend backend = new TestBackend().answer("/im/group/member", GROUP)) {
            Activity screen = openStartedBy(host -> GroupInfoActivity.start(host, group));
            // Lets the member request finish and its answer reach the screen before the name is
            // looked up.
            Jobs.settle();
            assertTrue(shows(screen, "Lily"));
        }
    }

    @Test
    public void groupMemberListsTheGroupsMembers() throws Exception {
        try (TestBackend backend = new TestBackend().answer("/im/group/member", GROUP)) {
            // The group info screen has the group's members fetched before it opens the member list.
            GroupManager.getInstance().fetchGroupMembers(31);
            Jobs.settle();
            // Read back from the manager after the fetch, so the member screen gets the group the
            // fetch filled in.
            Group group = GroupManager.getInstance().getGroup(31);
            assertTrue(shows(openStartedBy(host -> GroupMemberActivity.start(host, group)), "Tom"));
        }
    }

    /** Starts from an empty chat list, whatever chats earlier tests left in the manager. */
    private static void clearChats() {
        ChatManager chats = ChatManager.getInstance();
        while (chats.itemCount() > 0) {
            // Always deleting index 0 means no index shifts as entries go; the loop ends once
            // itemCount reaches 0.
            chats.deleteChatInfo(chats.itemAt(0));
        }
    }

    /** A chat with Coach Ben, as a message he sent puts it in the chat list. */
    private static ChatInfo chatWithBen() throws Exception {
        clearChats();
        // A message in chat 2002 with peer info; updateInfoByMessage adds the chat entry that
        // findChatInfo then returns.
        ChatMessage message = new ChatMessage(ChatType.kSingleChat).loadFromJson(new JSONObject(
                "{\"mtype\":1,\"msgid\":9,\"ct\":5,\"content\":\"hello\",\"chat_id\":2002,"
                        + "\"peer_info\":{\"uid\":2002,\"nickname\":\"Coach Ben\"}}"));
        ChatManager.getInstance().updateInfoByMessage(message, true);
        return ChatManager.getInstance().findChatInfo(message);
    }

    @Test
    public void searchListsTheChatsToSearch() throws Exception {
        ChatInfo chat = chatWithBen();
        try {
            // The static start method fits Consumer<Activity>, and the search screen must list the
            // chat added above.
            assertTrue(shows(openStartedBy(SearchUserInfoActivity::start), "Coach Ben"));
        } finally {
            // Removed again so later tests do not see this chat.
            ChatManager.getInstance().deleteChatInfo(chat);
        }
    }

    @Test
    public void checkInShareWithoutCountsShowsInTheChat() throws Exception {
        clearChats();
        // The content is a nested JSON string holding only the user, with no count fields, so the
        // row is expected to show the today text formatted with 0.
        ChatMessage share = new ChatMessage(ChatType.kSingleChat).loadFromJson(new JSONObject(
                "{\"mtype\":17,\"msgid\":11,\"ct\":6,\"content\":\"{\\\"user\\\":{\\\"uid\\\":2003,\\\"nickname\\\":\\\"Coach Ada\\\"}}\","
                        + "\"chat_id\":2003,\"peer_info\":{\"uid\":2003,\"nickname\":\"Coach Ada\"}}"));
        ChatManager.getInstance().updateInfoByMessage(share, true);
        ChatInfo chat = ChatManager.getInstance().findChatInfo(share);
        try {
            // Appended to the chat's message list so the opened screen has this message to draw.
            ChatManager.getInstance().getChat(chat).appendMessage(share);
            Bundle extras = new Bundle();
            extras.putSerializable("chat_info", chat);
            assertTrue(shows(Jobs.openRoute("/message/activity/chat", extras),
                    app().getString(R.string.chat_check_in_share_today, 0)));
        } finally {
            ChatManager.getInstance().deleteChatInfo(chat);
        }
    }

    @Test
    public void shareRouteOpensTheTappedChatWithTheContent() throws Exception {
        ChatInfo chat = chatWithBen();
        try {
            Bundle extras = new Bundle();
            extras.putSerializable("object", new RendaVelShareContent(ChatMessageType.kText, "See this lesson"));
            extras.putBoolean("transmit", false);
            Activity share = Jobs.openRoute("/message/activity/rendavel/share", extras);
            // Since chatWithBen cleared the list first, row 0 is the only chat, and clicking its
            // n1 view picks it.
            ListView list = share.findViewById(R.id.N0);
            list.getChildAt(0).findViewById(R.id.n1).performClick();
            Jobs.settle();
            // The started intent is read from the application's shadow, and it must name
            // ChatActivity and carry the shared text under share_content.
            Intent next = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
            assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("See this lesson", ((RendaVelShareContent) next.getSerializableExtra("share_content")).getContent());
        } finally {
            ChatManager.getInstance().deleteChatInfo(chat);
        }
    }

    @Test
    public void newChatBridgeTakesMessagesBeforeAnyProcessorIsAdded() throws Exception {
        // No assertions: the test passes when dispatching a message and running both processing
        // passes on a new bridge throw nothing.
        DefaultChatBridge bridge = new DefaultChatBridge();
        bridge.dispatchMessage(new ChatMessage(ChatType.kSingleChat).loadFromJson(new JSONObject(
                "{\"mtype\":1,\"msgid\":12,\"ct\":7,\"content\":\"hi\",\"chat_id\":2004}")));
        bridge.processPrimaryChats(app());
        bridge.processSecondaryChats(app());
    }

    @Test
    public void clearingOldMessagesDeletesThoseOlderThanTheCutoff() throws Exception {
        Context context = app();
        // Sixty days in milliseconds is 60 * 24 * 60 * 60 * 1000 = 5,184,000,000, beyond int
        // range, so every factor is a long.
        long cutoff = System.currentTimeMillis() - 60L * 24L * 60L * 60L * 1000L;
        // Each runBlocking call runs one suspend function to its end, with the lambda passing on
        // the continuation it is given.
        BuildersKt.<Unit>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> ChatMessageDataOperation.INSTANCE
                .saveChatMessageData(context, new ChatMessageData(9101L, 41L, 2005L, cutoff - 1000L, "{}", 0), cont));
        BuildersKt.<Unit>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> ChatMessageDataOperation.INSTANCE
                .saveChatMessageData(context, new ChatMessageData(9102L, 42L, 2005L, cutoff + 1000L, "{}", 0), cont));
        // Rows 9101 (1000 ms before the cutoff) and 9102 (1000 ms after) share chat 2005, so
        // deleting by the cutoff should drop only 9101.
        BuildersKt.<Unit>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> ChatMessageDataOperation.INSTANCE
                .deleteChatMessageByTimeLimit(context, cutoff, cont));
        // Up to 10 rows of chat 2005 are read back, and only 9102 may remain.
        List<ChatMessageData> left = BuildersKt.<List<ChatMessageData>>runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> ChatMessageDataOperation.INSTANCE.queryByChatIdAndTimeWithLimit(context, 0, 2005L, 0L, 10, cont));
        assertEquals(1, left.size());
        assertEquals(9102L, left.get(0).getMessageId());
    }

    @Test
    public void aGroupMessageTheServerDeletedIsRemovedAndTheOtherStays() throws Exception {
        Context context = app();
        // Two group messages, 51 and 52, are stored for chat 2006 before the sync.
        for (long msgid : new long[] {51L, 52L}) {
            ChatMessage message = new ChatMessage(ChatType.kGroupChat).loadFromJson(new JSONObject(
                    "{\"mtype\":1,\"msgid\":" + msgid + ",\"ct\":8,\"content\":\"hi\",\"chat_id\":2006}"));
            BuildersKt.<Unit>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> message.insertIntoDb(context, cont));
        }
        // The sync answer carries one message, id 60 with mtype 1005, whose content names message
        // 51 with ctype 2; going by the test's name, this removes 51.
        String sync = "{\"ret\":true,\"ent\":{\"more\":false,\"msgs\":[{\"ctype\":2,\"mtype\":1005,\"msgid\":60,"
                + "\"chat_id\":2006,\"content\":\"{\\\"msgid\\\":51,\\\"ctype\\\":2}\"}]}}";
        // Account 1001 with a password and token is set for the sync; the finally block puts back
        // the state with uid 0 and no credentials.
        AccountImpl.getCurrentAccount().updateLoginState(false, 1001L, "pw", "token");
        List<ChatMessageData> left = null;
        try (TestBackend backend = new TestBackend().answer("/im/sync_msgs", sync)) {
            new ChatMessageRequester(null).syncMessages();
            // The deletion runs on its own after the sync answer, so the stored rows are read until it shows.
            for (int i = 0; i < 10 && (left == null || left.size() != 1); i++) {
                Jobs.settle();
                left = BuildersKt.<List<ChatMessageData>>runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, cont) -> ChatMessageDataOperation.INSTANCE.queryByChatIdAndTimeWithLimit(context, 2, 2006L, 0L, 10, cont));
            }
        } finally {
            AccountImpl.getCurrentAccount().updateLoginState(true, 0L, null, null);
        }
        assertEquals(1, left.size());
        assertEquals(52L, left.get(0).getServerMessageId());
    }

    @Test
    public void aMessageTheServerSendsAgainIsARepeat() throws Exception {
        Context context = app();
        // Both messages are loaded from this one JSON object, so they share message id 71 and chat
        // 2007.
        JSONObject json = new JSONObject("{\"mtype\":1,\"msgid\":71,\"ct\":8,\"content\":\"hi\",\"chat_id\":2007}");
        ChatMessage first = new ChatMessage(ChatType.kGroupChat).loadFromJson(json);
        BuildersKt.<Unit>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> first.insertIntoDb(context, cont));
        ChatMessage again = new ChatMessage(ChatType.kGroupChat).loadFromJson(json);
        // checkRepeat must report true for the second copy once the first is in the database.
        assertTrue(BuildersKt.<Boolean>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> again.checkRepeat(context, cont)));
    }

    @Test
    public void aTextRowBoundAgainWhileScrollingAddsNoPreDrawListener() throws Exception {
        // A received text row with a translation set, so the left translation view is used.
        ChatMessageItemList.MessageItem item = new ChatMessageItemList.MessageItem();
        item.type = ChatMessageItemList.MessageItemType.kMessageReceived;
        item.message = new ChatMessage(ChatType.kSingleChat).loadFromJson(new JSONObject(
                "{\"mtype\":1,\"msgid\":13,\"ct\":9,\"content\":\"good morning\",\"chat_id\":2008,"
                        + "\"peer_info\":{\"uid\":2008,\"nickname\":\"Coach Eve\"}}"));
        item.message.setTranslation("早上好");
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatMessageItemView row = ChatMessageItemViewType.INSTANCE.createItemView(host, Type.kInChat, item);
        row.inflateLayout();
        // Reflection reads the view tree observer's internal pre-draw listener list so its size
        // can be compared before and after binding.
        Object listeners = ReflectionHelpers.getField(
                row.getLayoutView().findViewById(R.id.tvLeftTranslation).getViewTreeObserver(), "mOnPreDrawListeners");
        int before = ReflectionHelpers.<Integer>callInstanceMethod(listeners, "size");
        // A recycled row is bound again, as the chat list's adapter does while scrolling.
        row.bindMessage(item);
        row.bindMessage(item);
        // Equal sizes mean the two extra binds left no pre-draw listener behind.
        assertEquals(before, (int) ReflectionHelpers.<Integer>callInstanceMethod(listeners, "size"));
        // Once the divider has its width, a pre-draw asks for no further layout (else every frame lays out again).
        View view = row.getLayoutView();
        for (int i = 0; i < 2; i++) {
            // Two passes at an exact width of 600 pixels with free height: measure, lay out, then
            // dispatch pre-draw, so the second pass sees the width the first one set.
            view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            view.layout(0, 0, 600, view.getMeasuredHeight());
            view.findViewById(R.id.tvLeftTranslation).getViewTreeObserver().dispatchOnPreDraw();
        }
        assertFalse(view.findViewById(R.id.viewLeftTranslationDivider).isLayoutRequested());
    }
}
