/*
 * Runs the message table's SQL through a RoomDatabase. Writes (insert, full update,
 * serverMessageId update, deletes) each run in their own transaction, and reads (counts and lists)
 * run one query and map the cursor to ChatMessageData. The constructor builds the insert and
 * update adapters and one reusable statement per parameterised write up front. Each write binds
 * its arguments, runs between beginTransaction and endTransaction, and commits only once
 * setTransactionSuccessful has been reached. Reads take a pooled RoomSQLiteQuery and hand it back,
 * with the cursor, in a finally block.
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

/**
 * Room access to the ChatMessageData table, generated from the queries of ChatMessageDataDao.
 */
public final class ChatMessageDataDao_Impl implements ChatMessageDataDao {
  /**
   * The database that every statement and transaction here runs on; all adapters and shared
   * statements below are bound to it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChatMessageData> __insertionAdapterOfChatMessageData;

  private final EntityDeletionOrUpdateAdapter<ChatMessageData> __updateAdapterOfChatMessageData;

  /**
   * Reusable compiled statements, one per parameterised write; each is taken with acquire and must
   * be given back with release after use.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateChatMessageIds;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByMessageId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByServerMessageId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByChatId;

  public ChatMessageDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // createQuery supplies the SQL and bind fills it for each entity; insert(data) below runs the
    // two together.
    this.__insertionAdapterOfChatMessageData = new EntityInsertionAdapter<ChatMessageData>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind slots 1 to 6 below. With OR ABORT, a row that breaks a
        // table constraint makes the insert throw; insert() then ends its transaction without
        // committing, so nothing is written.
        return "INSERT OR ABORT INTO `ChatMessageData` (`messageId`,`serverMessageId`,`chatId`,`createTime`,`messageData`,`isGroupMessage`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMessageData value) {
        stmt.bindLong(1, value.getMessageId());
        stmt.bindLong(2, value.getServerMessageId());
        stmt.bindLong(3, value.getChatId());
        stmt.bindLong(4, value.getCreateTime());
        stmt.bindString(5, value.getMessageData());
        // isGroupMessage is an int flag in this table, so it is bound as a number; the queries
        // below filter on the same value.
        stmt.bindLong(6, value.isGroupMessage());
      }
    };
    this.__updateAdapterOfChatMessageData = new EntityDeletionOrUpdateAdapter<ChatMessageData>(__db) {
      @Override
      public String createQuery() {
        // Every column is overwritten, messageId included, in the row whose messageId matches the
        // entity's.
        return "UPDATE OR ABORT `ChatMessageData` SET `messageId` = ?,`serverMessageId` = ?,`chatId` = ?,`createTime` = ?,`messageData` = ?,`isGroupMessage` = ? WHERE `messageId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatMessageData value) {
        stmt.bindLong(1, value.getMessageId());
        stmt.bindLong(2, value.getServerMessageId());
        stmt.bindLong(3, value.getChatId());
        stmt.bindLong(4, value.getCreateTime());
        stmt.bindString(5, value.getMessageData());
        stmt.bindLong(6, value.isGroupMessage());
        // Slot 7 is the WHERE key and repeats slot 1, so the row is found by messageId and its
        // messageId keeps its value. If no row has that messageId, nothing changes and no error is
        // raised.
        stmt.bindLong(7, value.getMessageId());
      }
    };
    this.__preparedStmtOfUpdateChatMessageIds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets only serverMessageId on an existing row; every other column keeps its value.
        final String _query = "UPDATE chatmessagedata SET serverMessageId = ? WHERE messageId = ?;";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByMessageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chatmessagedata WHERE messageId = ?;";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByServerMessageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chatmessagedata WHERE serverMessageId = ?;";
        return _query;
      }
    };
    // Removes every message of a chat in one statement, whatever its isGroupMessage value, because
    // this SQL does not filter on that column.
    this.__preparedStmtOfDeleteByChatId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chatmessagedata WHERE chatId = ?;";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ChatMessageData data) {
    // Throws when called from inside a suspending Room transaction opened on another thread; every
    // query and write method here starts with this check.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatMessageData.insert(data);
      // Marks the transaction for commit. This line is reached only when the insert did not throw,
      // so a failed insert is rolled back by endTransaction.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ChatMessageData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, but the count is dropped here, so callers can't
      // tell a missed messageId from a hit.
      __updateAdapterOfChatMessageData.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateChatMessageIds(final long messageId, final long serverMessageId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction opens. release in finally
    // returns it even when execution throws, so later callers can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChatMessageIds.acquire();
    // Slots follow the SQL placeholders: slot 1 is the new serverMessageId, slot 2 the messageId
    // that picks the row.
    _stmt.bindLong(1, serverMessageId);
    _stmt.bindLong(2, messageId);
    __db.beginTransaction();
    try {
      // The affected-row count is ignored; an unknown messageId updates nothing and raises no
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateChatMessageIds.release(_stmt);
    }
  }

  @Override
  public void deleteByMessageId(final long messageId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMessageId.acquire();
    _stmt.bindLong(1, messageId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByMessageId.release(_stmt);
    }
  }

  @Override
  public void deleteByServerMessageId(final long serverMessageId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByServerMessageId.acquire();
    // Deletes every row that carries this serverMessageId, across all chats, because the SQL has
    // no chatId filter.
    _stmt.bindLong(1, serverMessageId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByServerMessageId.release(_stmt);
    }
  }

  @Override
  public void deleteByChatId(final long chatId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByChatId.acquire();
    _stmt.bindLong(1, chatId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByChatId.release(_stmt);
    }
  }

  @Override
  public int countByMessageId(final long chatId) {
    // The value passed in is compared with the messageId column, so the result is the number of
    // rows with that message id, 0 or more.
    final String _sql = "SELECT count(messageId) FROM chatmessagedata WHERE messageId = ?;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex;
    _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so the query can't be cancelled once it has started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count() always yields exactly one row, so the 0 branch is only a fallback for an empty
      // cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countByServerMessageId(final long serverMessageId) {
    final String _sql = "SELECT count(messageId) FROM chatmessagedata WHERE serverMessageId = ?;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex;
    _argIndex = 1;
    _statement.bindLong(_argIndex, serverMessageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countByChatId(final long chatId) {
    // Counts the messages of one chat of either kind, because isGroupMessage is not filtered here.
    final String _sql = "SELECT count(messageId) FROM chatmessagedata WHERE chatId = ?;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex;
    _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatMessageData> queryByChatIdAndTime(final int isGroupMessage, final long chatId, final long time) {
    // There is no ORDER BY and no LIMIT, so every row strictly older than time comes back, in
    // whatever order SQLite scans them.
    final String _sql = "SELECT * FROM chatmessagedata  WHERE isGroupMessage = ? AND chatId = ? AND createTime < ?;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex;
    _argIndex = 1;
    // Bind slots follow the placeholder order in the SQL: 1 is isGroupMessage, 2 is chatId, 3 is
    // time.
    _statement.bindLong(_argIndex, isGroupMessage);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; a column missing from the
      // result throws.
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfServerMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverMessageId");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfMessageData = CursorUtil.getColumnIndexOrThrow(_cursor, "messageData");
      final int _cursorIndexOfIsGroupMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroupMessage");
      // The list is presized to the cursor's row count, so it never has to grow while being
      // filled.
      final List<ChatMessageData> _result = new ArrayList<ChatMessageData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatMessageData _item;
        final long _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
        final long _tmpServerMessageId = _cursor.getLong(_cursorIndexOfServerMessageId);
        final long _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
        final long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final String _tmpMessageData = _cursor.getString(_cursorIndexOfMessageData);
        final int _tmpIsGroupMessage = _cursor.getInt(_cursorIndexOfIsGroupMessage);
        // Each row's values are copied into a new ChatMessageData, so the items stay valid after
        // the cursor is closed in finally.
        _item = new ChatMessageData(_tmpMessageId,_tmpServerMessageId,_tmpChatId,_tmpCreateTime,_tmpMessageData,_tmpIsGroupMessage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws; release
      // returns the RoomSQLiteQuery for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatMessageData> queryByChatIdTimeAndLimit(final int isGroupMessage, final long chatId, final long createTime, final int limit) {
    // Pages backwards in time: rows strictly older than createTime, newest first, at most limit of
    // them. Example: with createTimes 100, 200 and 300, createTime 300 and limit 1 give only the
    // row at 200, and passing 200 next gives the row at 100.
    final String _sql = "SELECT * FROM chatmessagedata  WHERE isGroupMessage = ? AND chatId = ? AND createTime < ? ORDER BY createTime DESC LIMIT ?;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex;
    _argIndex = 1;
    _statement.bindLong(_argIndex, isGroupMessage);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, createTime);
    _argIndex = 4;
    // SQLite treats a negative LIMIT as no limit, and a LIMIT of 0 returns no rows.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfServerMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverMessageId");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfMessageData = CursorUtil.getColumnIndexOrThrow(_cursor, "messageData");
      final int _cursorIndexOfIsGroupMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroupMessage");
      final List<ChatMessageData> _result = new ArrayList<ChatMessageData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatMessageData _item;
        final long _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
        final long _tmpServerMessageId = _cursor.getLong(_cursorIndexOfServerMessageId);
        final long _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
        final long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final String _tmpMessageData = _cursor.getString(_cursorIndexOfMessageData);
        final int _tmpIsGroupMessage = _cursor.getInt(_cursorIndexOfIsGroupMessage);
        _item = new ChatMessageData(_tmpMessageId,_tmpServerMessageId,_tmpChatId,_tmpCreateTime,_tmpMessageData,_tmpIsGroupMessage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatMessageData> queryByChatIdWithLimit(final int isGroupMessage, final long chatId, final int limit) {
    // Returns the newest limit messages of one chat of the given kind, newest first. With limit 2
    // and createTimes 100, 200 and 300, it returns 300 and then 200.
    final String _sql = "SELECT * FROM chatmessagedata  WHERE isGroupMessage = ? AND chatId = ? ORDER BY createTime DESC LIMIT ?;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex;
    _argIndex = 1;
    _statement.bindLong(_argIndex, isGroupMessage);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfServerMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverMessageId");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfMessageData = CursorUtil.getColumnIndexOrThrow(_cursor, "messageData");
      final int _cursorIndexOfIsGroupMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroupMessage");
      // The mapping is the same as in queryByChatIdAndTime, and the list keeps the DESC order that
      // the SQL gives.
      final List<ChatMessageData> _result = new ArrayList<ChatMessageData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatMessageData _item;
        final long _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
        final long _tmpServerMessageId = _cursor.getLong(_cursorIndexOfServerMessageId);
        final long _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
        final long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final String _tmpMessageData = _cursor.getString(_cursorIndexOfMessageData);
        final int _tmpIsGroupMessage = _cursor.getInt(_cursorIndexOfIsGroupMessage);
        _item = new ChatMessageData(_tmpMessageId,_tmpServerMessageId,_tmpChatId,_tmpCreateTime,_tmpMessageData,_tmpIsGroupMessage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatMessageData> queryByServerMessageIdAndChatId(final int isGroupMessage, final long serverMessageId, final long chatId) {
    // The SQL puts chatId before serverMessageId, so chatId binds to slot 2 and serverMessageId to
    // slot 3, although the parameters arrive the other way round.
    final String _sql = "SELECT * FROM chatmessagedata  WHERE isGroupMessage = ? AND chatId = ? AND serverMessageId = ?;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex;
    _argIndex = 1;
    _statement.bindLong(_argIndex, isGroupMessage);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, serverMessageId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
      final int _cursorIndexOfServerMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverMessageId");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfMessageData = CursorUtil.getColumnIndexOrThrow(_cursor, "messageData");
      final int _cursorIndexOfIsGroupMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroupMessage");
      final List<ChatMessageData> _result = new ArrayList<ChatMessageData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatMessageData _item;
        final long _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
        final long _tmpServerMessageId = _cursor.getLong(_cursorIndexOfServerMessageId);
        final long _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
        final long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final String _tmpMessageData = _cursor.getString(_cursorIndexOfMessageData);
        final int _tmpIsGroupMessage = _cursor.getInt(_cursorIndexOfIsGroupMessage);
        _item = new ChatMessageData(_tmpMessageId,_tmpServerMessageId,_tmpChatId,_tmpCreateTime,_tmpMessageData,_tmpIsGroupMessage);
        _result.add(_item);
      }
      // The result is returned as a list, which is empty when nothing matches.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because this table needs no type converters: every column is bound as a
   * long or a string.
   */
  public static List<Class<?>> getTypeConverters() {
    return Collections.emptyList();
  }
}
