/*
 * Keeps chat summaries in the per-account SQLite table chat_info, one JSON text row per chat, with
 * range_time as the sort key. createTable must have run on the database before either of the other
 * methods is used. loadChatInfos then reads rows newest range_time first and turns each into a
 * ChatInfo, and deleteChatInfo removes one row by _id. Both open the database keyed by the current
 * account's user id.
 */
package cn.weldalor.im.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.weldalor.im.chat.ChatInfo;

import com.obvalia.account.AccountImpl;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TableChatInfo {

    static void createTable(SQLiteDatabase db) {
        db.execSQL("create table if not exists chat_info(" +
                "_id integer primary key, "
                + "range_time integer, "
                + "data text not null);");
    }

    public static ArrayList<ChatInfo> loadChatInfos(Context context, int numberOfRow) {
        final SQLiteDatabase db = DBHelper.getDatabase(context, AccountImpl.getCurrentAccount().getUserId());

        ArrayList<ChatInfo> chatInfos = new ArrayList<>();

        Cursor cursor = null;
        // An empty limit string adds no LIMIT clause, so a numberOfRow of 0 or below loads every
        // row, while 5 loads the five newest.
        String limit = "";
        if (numberOfRow > 0) {
            limit = "" + numberOfRow;
        }
        cursor = db.query("chat_info", new String[]{"data"}, null, null, null, null,
                "range_time desc", limit);
        while (cursor.moveToNext()) {
            String data = cursor.getString(cursor.getColumnIndex("data"));
            // A row that throws JSONException while being parsed has its stack trace printed and
            // is left out, so the list can be shorter than numberOfRow.
            try {
                JSONObject jData = new JSONObject(data);
                ChatInfo chatInfo = ChatInfo.fromJson(jData);
                chatInfos.add(chatInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return chatInfos;
    }

    public static void deleteChatInfo(Context context, long chatId) {
        final SQLiteDatabase db = DBHelper.getDatabase(context, AccountImpl.getCurrentAccount().getUserId());
        db.delete("chat_info", "_id=?", new String[]{Long.toString(chatId)});
    }
}
