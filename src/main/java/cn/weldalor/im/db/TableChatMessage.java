/*
 * Creates message tables under names the caller chooses and reads one chat's messages from them a
 * page at a time, newest first. Each row holds sid and cid ids, a time and JSON data. createTable
 * adds an index on sid and one on (cid, time), and the second one serves
 * queryPageByChatIdOrderByTimeDesc. That query returns a QueryResult whose lastTime, passed back
 * in as time, starts the next page at the row just past the current one, because the time bound is
 * inclusive.
 */
package cn.weldalor.im.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvalia.account.AccountImpl;
import com.obvalia.utils.LogEx;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TableChatMessage {

    /**
     * Both "if not exists" clauses make repeat calls harmless, and the index names are built from
     * the table name, so each table gets its own pair.
     */
    public static void createTable(SQLiteDatabase db, String tableName) {
        db.execSQL("create table if not exists " + tableName + "(_id integer primary key, "
                + "sid integer, "
                + "cid integer, "
                + "time integer, "
                + "data text not null);");
        String index = "idx_" + tableName + "_sid";
        db.execSQL("create index if not exists " + index + " on " + tableName + "(sid);");
        index = "idx_" + tableName + "_cid_time";
        db.execSQL("create index if not exists " + index + " on " + tableName + "(cid, time);");
    }

    public static QueryResult queryPageByChatIdOrderByTimeDesc(Context context, String tableName, long chatId, long time, int count) {
        final SQLiteDatabase db = DBHelper.getDatabase(context, AccountImpl.getCurrentAccount().getUserId());

        QueryResult queryResult = new QueryResult(false);
        ArrayList<Entry> list = new ArrayList<>();

        // One row more than requested is read to tell whether more pages follow
        Cursor cursor;
        // A time of 0 asks for the first page, with no upper time bound.
        if (time == 0) {
            cursor = db.query(tableName, new String[]{"_id", "data", "time"}, "cid=?",
                    new String[]{Long.toString(chatId)}, null, null,
                    "time desc", (count + 1) + "");
        } else {
            cursor = db.query(tableName, new String[]{"_id", "data", "time"}, "cid=? and time<=?",
                    new String[]{Long.toString(chatId), Long.toString(time)}, null, null,
                    "time desc", (count + 1) + "");
        }
        LogEx.logInfo("queryPageByChatIdOrderByTimeDesc count = " + cursor.getCount());

        // With count 20, a 21st row means more pages follow; 20 rows or fewer means this is the
        // last page.
        if (cursor.getCount() > count) {
            queryResult.hasMore = true;
        } else {
            queryResult.hasMore = false;
        }

        int index = 0;
        while (cursor.moveToNext()) {
            // lastTime is taken from the last row the cursor returns, even if that row's data then
            // fails to parse, and it stays 0 when no rows come back.
            if (index == cursor.getCount() - 1) {
                queryResult.lastTime = cursor.getLong(cursor.getColumnIndex("time"));
            }
            ++index;
            Entry entry = new Entry();
            entry.id = cursor.getLong(cursor.getColumnIndex("_id"));
            String data = cursor.getString(cursor.getColumnIndex("data"));
            try {
                entry.data = new JSONObject(data);
            } catch (JSONException e) {
                LogEx.logError("invalid data, id: " + entry.id);
                continue;
            }
            list.add(entry);
        }
        cursor.close();
        // The extra row, read only to detect further pages, is dropped here, which trims 21
        // entries back to 20.
        if (queryResult.hasMore && !list.isEmpty()) {
            list.remove(list.size() - 1);
        }

        queryResult.list = list;
        return queryResult;
    }

    public static class Entry {
        public long id;
        public JSONObject data;
    }

    /**
     * The constructor sets only hasMore; list and lastTime are filled by the outer class, which
     * can write these private fields directly.
     */
    public static class QueryResult {
        public QueryResult(boolean hasMore) {
            this.hasMore = hasMore;
        }
        private ArrayList<Entry> list;
        private boolean hasMore;
        private long lastTime;
        public ArrayList<Entry> getList() {
            return list;
        }

        public boolean getHasMore() {
            return hasMore;
        }

        public long getLastTime() {
            return lastTime;
        }

    }
}
