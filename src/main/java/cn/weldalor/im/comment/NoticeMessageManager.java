/*
 * Keeps a newest-first list of notice chat messages and an unread count for the current account,
 * persisted as JSON in a file named after the account's user id. init must run first: it sets the
 * account and filter, registers for user changes and loads the file. A user change reloads from
 * the new user's file. addMessage keeps only messages that pass the filter. Changes are written
 * through scheduleSave, which posts a single main-looper task that saves and then notifies
 * listeners.
 */
package cn.weldalor.im.comment;

import android.os.Handler;
import android.os.Looper;

import cn.weldalor.im.chat.ChatMessage;
import cn.weldalor.im.chat.ChatMessageType;
import cn.weldalor.im.chat.ChatType;
import cn.weldalor.im.chat.OnMessageUpdateListener;

import com.obvalia.account.Account;
import com.obvalia.utils.BaseAccount;
import com.obvalia.utils.FileEx;
import com.obvalia.utils.PathManager;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeMessageManager implements BaseAccount.OnUserChangedListener {
    private static NoticeMessageManager instance;
    private static final Object instanceLock = new Object();
    private final CopyOnWriteArrayList<OnMessageUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private ArrayList<ChatMessage> messages = new ArrayList<>();
    private Account account;
    private NoticeMessageFilter filter;
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean saving;
    private int unreadCount = 0;

    private NoticeMessageManager() {
    }

    public static NoticeMessageManager getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new NoticeMessageManager();
                }
            }
        }

        return instance;
    }

    /**
     * Clears first, so a user switch drops the previous account's messages even when the new file
     * is missing. unreadCount, however, keeps its old value when the file or its messages array is
     * absent.
     */
    private void loadMessages() {
        messages.clear();

        JSONObject jsonObject = FileEx.readJson(new File(getSaveFilePath()), "GBK");
        if (jsonObject == null) {
            return;
        }

        JSONArray array = jsonObject.optJSONArray("messages");
        if (array == null) {
            return;
        }

        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json != null) {
                ChatMessage chatMessage = new ChatMessage(ChatType.kNotice).loadFromJson(json);
                messages.add(chatMessage);
            }
        }

        // optInt gives 0 when the key is missing.
        unreadCount = jsonObject.optInt("unread_count");
    }

    private void notifyMessageUpdated() {
        // Listeners receive the current time in milliseconds rather than the id of any message.
        long messageId = System.currentTimeMillis();
        for (OnMessageUpdateListener listener : listeners) {
            listener.onMessageUpdate(messageId);
        }
    }

    /**
     * Works like the group save: calls made while a save is pending return early, and the posted
     * task saves the list as it is when it runs.
     */
    private void scheduleSave() {
        if (saving) {
            return;
        }

        saving = true;

        handler.post(new Runnable() {
            @Override
            public void run() {
                saveMessages();
                notifyMessageUpdated();
                saving = false;
            }
        });
    }

    /**
     * Writes only the first 200 messages, which are the newest because addMessage inserts at index
     * 0. Older ones stay in memory until the next load.
     */
    private void saveMessages() {
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < messages.size(); i++) {
                if (i < 200) {
                    array.put(messages.get(i).toJson());
                } else {
                    break;
                }
            }

            jsonObject.put("messages", array);
            jsonObject.put("unread_count", unreadCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        FileEx.writeJson(jsonObject, new File(getSaveFilePath()), "GBK");
    }

    /**
     * Returns false and changes nothing when the message fails passesFilter. Only calls with
     * isNewMessage true raise the unread count.
     */
    public boolean addMessage(ChatMessage chatMessage, boolean isNewMessage) {
        if (!passesFilter(chatMessage)) {
            return false;
        }

        messages.add(0, chatMessage);

        if (isNewMessage) {
            unreadCount++;
        }

        scheduleSave();

        return true;
    }

    /**
     * Returns the live list, not a copy, so changes made through it are what the next save writes.
     */
    public ArrayList<ChatMessage> getMessages() {
        return null == messages ? new ArrayList<ChatMessage>() : messages;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public ChatMessage getLatestMessage() {
        if (messages == null || messages.size() == 0) {
            return null;
        }

        return messages.get(0);
    }

    /**
     * Must run before any load or save, because getSaveFilePath reads the account set here.
     */
    public void init(Account account, NoticeMessageFilter filter) {
        this.account = account;
        this.filter = filter;
        this.account.addOnUserChangedListener(this);

        loadMessages();
    }

    /**
     * Rejects every message while no filter is set, any type the filter declines, and any message
     * whose content does not parse as a JSON object. For example, plain-text content throws in the
     * JSONObject constructor and returns false.
     */
    public boolean passesFilter(ChatMessage chatMessage) {
        if (filter == null) {
            return false;
        }

        if (!filter.acceptType(chatMessage.getMessageType())) {
            return false;
        }

        try {
            JSONObject json = new JSONObject(chatMessage.getContent());
            if (!filter.accept(chatMessage, json)) {
                return false;
            }
        } catch (JSONException e) {
            return false;
        }

        return true;
    }

    public boolean acceptsType(ChatMessageType type) {
        if (filter == null) {
            return false;
        }

        return filter.acceptType(type);
    }

    public void clearMessages() {
        messages.clear();
        scheduleSave();
    }

    /**
     * Writes at once instead of scheduling a save, and does not notify listeners.
     */
    public void resetUnread() {
        this.unreadCount = 0;
        saveMessages();
    }

    public void markAllRead() {
        for (ChatMessage message : getMessages()) {
            message.markReadVoice();
        }

        scheduleSave();
    }

    public void markRead(ChatMessage message) {
        message.markReadVoice();
        scheduleSave();
    }

    /**
     * For example, user id 7 gives <dataDir>PodcastCommentMessageManager7.dat.
     */
    private String getSaveFilePath() {
        return PathManager.getInstance().getDataDir() + "PodcastCommentMessageManager" + account.getUserId() + ".dat";
    }

    @Override
    public void onUserChanged() {
        loadMessages();
    }

    public interface NoticeMessageFilter {
        boolean acceptType(ChatMessageType type);

        boolean accept(ChatMessage chatMessage, JSONObject jsonObject);
    }

    public void addListener(OnMessageUpdateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnMessageUpdateListener listener) {
        listeners.remove(listener);
    }
}
