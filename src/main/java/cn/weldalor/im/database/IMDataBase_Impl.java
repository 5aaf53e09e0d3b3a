/*
 * Builds the open helper through which Room creates, checks and opens the schema-version-2
 * database that holds chat_info and ChatMessageData, and lazily builds one DAO of each kind bound
 * to this database. On a new file createAllTables runs the DDL and stores the identity hash. On
 * later opens Room compares the stored hash, and after a migration the live table layout through
 * onValidateSchema, against what is declared here. onOpen keeps the connection in mDatabase and
 * starts the invalidation tracker, whose two table names must match the tables created above.
 */
package cn.weldalor.im.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of IMDataBase: creates and checks the chat_info and ChatMessageData tables
 * and hands out their DAOs.
 */
public final class IMDataBase_Impl extends IMDataBase {
  /**
   * Built on the first call to getChatInfoDataDao; volatile, so the unlocked read there sees an
   * instance fully built by another thread.
   */
  private volatile ChatInfoDataDao _chatInfoDataDao;

  /**
   * Filled by getChatMessageDataDao with the same lazy, locked pattern as _chatInfoDataDao.
   */
  private volatile ChatMessageDataDao _chatMessageDataDao;

  /**
   * Wraps a RoomOpenHelper in the SQLite helper made by the configured factory, so every create,
   * upgrade and open on the file is routed to the delegate below.
   */
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 2 is the schema version. The first hash is the identity hash compared with room_master_table
    // and must equal the one inserted in createAllTables. The second is a legacy hash, which Room
    // also accepts when the stored value equals it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      // Runs only for a new file; IF NOT EXISTS keeps a repeated run harmless.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // _id is the primary key; data is the only nullable column, matching the notNull false
        // given for it in onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chat_info` (`_id` INTEGER NOT NULL, `range_time` INTEGER NOT NULL, `data` TEXT, PRIMARY KEY(`_id`))");
        // messageId alone is the primary key, so a row with an existing messageId conflicts
        // whatever its chatId; all six columns are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessageData` (`messageId` INTEGER NOT NULL, `serverMessageId` INTEGER NOT NULL, `chatId` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `messageData` TEXT NOT NULL, `isGroupMessage` INTEGER NOT NULL, PRIMARY KEY(`messageId`))");
        // Room's bookkeeping table; INSERT OR REPLACE keeps a single row with id 42 holding the
        // identity hash, and a mismatch with the hash passed to RoomOpenHelper fails the next
        // open.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b1c8d2f0e4a6b3c9d7e1f2a4b6c8d0e')");
      }

      // Used for destructive migration: drops both data tables but keeps room_master_table, then
      // tells each registered callback through onDestructiveMigration.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `chat_info`");
        db.execSQL("DROP TABLE IF EXISTS `ChatMessageData`");
        // Read once into a local, so the null check and the loop see the same list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Called after createAllTables for a new file, so callbacks can seed rows into the fresh
      // tables.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Set before the tracker and the callbacks run, so both see the open connection.
        mDatabase = db;
        // Prepares change tracking for the two tables on this connection before any callback can
        // write to them.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Clears FTS sync triggers before migrations run; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty: no further work is needed once migrations and schema validation have finished.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Builds the expected TableInfo per table and compares it with TableInfo.read from the file;
      // the first mismatch returns false with an Expected/Found message, so a migration that drops
      // a column or changes nullability is reported here.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsChatInfo = new HashMap<String, TableInfo.Column>(3);
        // Arguments are name, type, NOT NULL and position in the primary key: 1 for _id, 0 for
        // columns outside the key.
        _columnsChatInfo.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatInfo.put("range_time", new TableInfo.Column("range_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false mirrors the nullable data column; changing only one side makes validation
        // fail.
        _columnsChatInfo.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets: the table is expected to carry no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatInfo = new TableInfo("chat_info", _columnsChatInfo, _foreignKeysChatInfo, _indicesChatInfo);
        final TableInfo _existingChatInfo = TableInfo.read(db, "chat_info");
        // A missing table reads back with no columns, so it fails this comparison too.
        if (!_infoChatInfo.equals(_existingChatInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_info(cn.weldalor.im.database.ChatInfoData).\n"
                  + " Expected:\n" + _infoChatInfo + "\n"
                  + " Found:\n" + _existingChatInfo);
        }
        // Reached only when chat_info matched; the same check for ChatMessageData.
        final HashMap<String, TableInfo.Column> _columnsChatMessageData = new HashMap<String, TableInfo.Column>(6);
        // messageId is the sole primary-key column (position 1); every column is expected NOT
        // NULL.
        _columnsChatMessageData.put("messageId", new TableInfo.Column("messageId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageData.put("serverMessageId", new TableInfo.Column("serverMessageId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageData.put("chatId", new TableInfo.Column("chatId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageData.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageData.put("messageData", new TableInfo.Column("messageData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessageData.put("isGroupMessage", new TableInfo.Column("isGroupMessage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessageData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatMessageData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatMessageData = new TableInfo("ChatMessageData", _columnsChatMessageData, _foreignKeysChatMessageData, _indicesChatMessageData);
        final TableInfo _existingChatMessageData = TableInfo.read(db, "ChatMessageData");
        if (!_infoChatMessageData.equals(_existingChatMessageData)) {
          return new RoomOpenHelper.ValidationResult(false, "ChatMessageData(cn.weldalor.im.database.ChatMessageData).\n"
                  + " Expected:\n" + _infoChatMessageData + "\n"
                  + " Found:\n" + _existingChatMessageData);
        }
        // Both tables matched, so no message is needed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5b1c8d2f0e4a6b3c9d7e1f2a4b6c8d0e", "9a3e5c7b1d2f4a6c8e0b2d4f6a8c0e1b");
    // A null config.name gives an in-memory database rather than a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Observed table names must match those created above; there are no FTS shadow tables and no
   * views, so both maps are empty.
   */
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "chat_info","ChatMessageData");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The two deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `chat_info`");
      _db.execSQL("DELETE FROM `ChatMessageData`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws, so the transaction is always ended and the checkpoint and
      // VACUUM below still run.
      super.endTransaction();
      // A full WAL checkpoint moves committed pages into the main file; the cursor is closed at
      // once since only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so it is skipped while the caller holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation needs, which Room checks
   * against the converters given to the builder.
   */
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ChatInfoDataDao.class, ChatInfoDataDao_Impl.getTypeConverters());
    _typeConvertersMap.put(ChatMessageDataDao.class, ChatMessageDataDao_Impl.getTypeConverters());
    return _typeConvertersMap;
  }

  /**
   * No auto-migrations are declared, so this set and the list from getAutoMigrations are empty;
   * any step up to version 2 comes from the builder's own settings.
   */
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  /**
   * Double-checked locking: the unlocked read serves the common case, and the locked recheck stops
   * two threads from building two DAOs; both getters lock on this database.
   */
  @Override
  public ChatInfoDataDao getChatInfoDataDao() {
    if (_chatInfoDataDao != null) {
      return _chatInfoDataDao;
    } else {
      synchronized(this) {
        if(_chatInfoDataDao == null) {
          _chatInfoDataDao = new ChatInfoDataDao_Impl(this);
        }
        return _chatInfoDataDao;
      }
    }
  }

  /**
   * Same pattern as getChatInfoDataDao, with its own field.
   */
  @Override
  public ChatMessageDataDao getChatMessageDataDao() {
    if (_chatMessageDataDao != null) {
      return _chatMessageDataDao;
    } else {
      synchronized(this) {
        if(_chatMessageDataDao == null) {
          _chatMessageDataDao = new ChatMessageDataDao_Impl(this);
        }
        return _chatMessageDataDao;
      }
    }
  }
}
