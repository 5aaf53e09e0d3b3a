package cn.weldalor.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.weldalor.im.chat.ChatType;

import java.util.HashMap;

/**
 * The IM database of the earlier releases, one file per user. Its chat_info table and message
 * tables are read once to move their rows into IMDataBase.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final HashMap<Long, DBHelper> helpers = new HashMap<>();

    private DBHelper(Context context, long userId) {
        super(context.getApplicationContext(), "im_" + userId + ".db", null, 1);
    }

    public static synchronized SQLiteDatabase getDatabase(Context context, long userId) {
        DBHelper helper = helpers.get(userId);
        if (helper == null) {
            helper = new DBHelper(context, userId);
            helpers.put(userId, helper);
        }
        return helper.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        TableChatInfo.createTable(db);
        TableChatMessage.createTable(db, ChatType.kSingleChat.getTableName());
        TableChatMessage.createTable(db, ChatType.kGroupChat.getTableName());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
