/*
 * Tracks, for each chat id, whether the server still has more messages, and keeps the map in a GBK
 * JSON array file named after the current user id. getInstance swaps in a new instance, which
 * reloads the file, whenever the current account's path differs from the one loaded. getInfo
 * creates missing entries with hasMore true and saves at once. setHasMore only changes memory, so
 * the change reaches the file only on a later save.
 */
package cn.weldalor.im.chat;

import com.obvalia.account.AccountImpl;
import com.obvalia.utils.FileEx;
import com.obvalia.utils.PathManager;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageOnServer {

    public static class ChatMessageInfo implements Serializable {
        private long chatId;
        private boolean hasMore;

        public ChatMessageInfo(long chatId, boolean hasMore) {
            this.chatId = chatId;
            this.hasMore = hasMore;
        }

        public ChatMessageInfo parseJson(JSONObject jsonObject) {
            this.chatId = jsonObject.optLong("chat_id");
            this.hasMore = jsonObject.optBoolean("has_more");
            return this;
        }

        public JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("chat_id", this.chatId);
                jsonObject.put("has_more", this.hasMore);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        public ChatMessageInfo() {
        }

        public long getChatId() {
            return chatId;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }
    }

    private HashMap<Long, ChatMessageInfo> infoMap = new HashMap<>();
    /**
     * Created on first use, which loads the file of the account that is current at that moment.
     * Recreated when the current account changes; saving uses the file that was loaded.
     */
    private static ChatMessageOnServer instance;
    private String loadedPath;

    private String getFilePath() {
        // For user id 123 this is the data directory followed by 123_chat_server_has_more.dat.
        return PathManager.getInstance().getDataDir() + AccountImpl.getCurrentAccount().getUserId() + "_chat_server_has_more.dat";
    }

    public static ChatMessageOnServer getInstance() {
        // Builds the path from the current account on every call, so an account switch is noticed
        // on the next getInstance.
        if (instance == null || !instance.getFilePath().equals(instance.loadedPath)) {
            instance = new ChatMessageOnServer();
        }
        return instance;
    }

    public ChatMessageOnServer() {
        load();
    }

    private void load() {
        // Recorded before reading so save keeps writing to this file even after the account
        // changes.
        loadedPath = getFilePath();
        File chatFile = new File(loadedPath);
        JSONArray jsonArray = FileEx.readJsonArray(chatFile, "GBK");
        if (jsonArray == null) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            ChatMessageInfo chatMessageInfo = new ChatMessageInfo().parseJson(jsonObject);
            // If the file holds the same chat id twice, the first entry wins.
            if (!infoMap.containsKey(chatMessageInfo.getChatId())) {
                infoMap.put(chatMessageInfo.getChatId(), chatMessageInfo);
            }
        }
    }

    public ChatMessageInfo getInfo(long chatId) {
        if (infoMap.containsKey(chatId)) {
            return infoMap.get(chatId);
        }
        // Unknown chats default to hasMore true, and the new entry is written to disk immediately.
        ChatMessageInfo chatMessageInfo = new ChatMessageInfo(chatId, true);
        infoMap.put(chatId, chatMessageInfo);
        save();
        return chatMessageInfo;
    }

    public void save() {
        JSONArray jsonArray = new JSONArray();
        // Entries come out in HashMap order, so the order in the file is not fixed.
        for (ChatMessageInfo chatMessageInfo : infoMap.values()) {
            jsonArray.put(chatMessageInfo.toJson());
        }
        File chatFile = new File(loadedPath);
        FileEx.writeJSONArray(jsonArray, chatFile, "GBK");
    }


}
