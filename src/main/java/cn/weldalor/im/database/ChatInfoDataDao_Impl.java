/*
 * Room DAO implementation for the chat_info table, mapping ChatInfoData's chat id, update time and
 * data text to the _id, range_time and data columns. Each insert and each delete runs in its own
 * transaction, and the delete reuses one shared prepared statement. queryWithLimit reads rows
 * newest range_time first. No type converters are registered.
 */
package cn.weldalor.im.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChatInfoDataDao_Impl implements ChatInfoDataDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChatInfoData> __insertionAdapterOfChatInfoData;

  private final EntityDeletionOrUpdateAdapter<ChatInfoData> __updateAdapterOfChatInfoData;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public ChatInfoDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatInfoData = new EntityInsertionAdapter<ChatInfoData>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means inserting a row whose _id already exists overwrites that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `chat_info` (`_id`,`range_time`,`data`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatInfoData value) {
        stmt.bindLong(1, value.getChatId());
        stmt.bindLong(2, value.getUpdateTime());
        // Null data is stored as SQL NULL and is read back as null by queryWithLimit.
        if (value.getData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getData());
        }
      }
    };
    this.__updateAdapterOfChatInfoData = new EntityDeletionOrUpdateAdapter<ChatInfoData>(__db) {
      @Override
      public String createQuery() {
        // The fourth parameter selects the row by its current chat id, while the first sets _id to
        // that same value.
        return "UPDATE OR REPLACE `chat_info` SET `_id` = ?,`range_time` = ?,`data` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatInfoData value) {
        stmt.bindLong(1, value.getChatId());
        stmt.bindLong(2, value.getUpdateTime());
        if (value.getData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getData());
        }
        // Binds the WHERE parameter last, matching the fourth placeholder.
        stmt.bindLong(4, value.getChatId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chat_info WHERE _id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(ChatInfoData data) {
    // Room throws here if the call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatInfoData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByChatId(long id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared statement; the finally block releases it only after the
    // transaction ends, so it can be reused by the next delete.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // An id with no row deletes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<ChatInfoData> queryWithLimit(int limit) {
    // The limit is bound as a parameter; for example, limit 20 returns up to the 20 rows with the
    // largest range_time. SQLite treats a negative limit as no limit.
    final String _sql = "SELECT * FROM chat_info order by range_time desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop, and the lookup throws if a
      // column is missing.
      final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfRangeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "range_time");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final List<ChatInfoData> _result = new ArrayList<ChatInfoData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _item_mId;
        _item_mId = _cursor.getLong(_cursorIndexOfMId);
        final long _item_mRangeTime;
        _item_mRangeTime = _cursor.getLong(_cursorIndexOfRangeTime);
        final String _item_mData;
        // A SQL NULL in data becomes a null string rather than an empty one.
        if (_cursor.isNull(_cursorIndexOfData)) {
          _item_mData = null;
        } else {
          _item_mData = _cursor.getString(_cursorIndexOfData);
        }
        _result.add(new ChatInfoData(_item_mId,_item_mRangeTime,_item_mData));
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled query object even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getTypeConverters() {
    return Collections.emptyList();
  }
}
