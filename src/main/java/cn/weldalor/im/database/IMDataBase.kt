/*
 * Room database of ChatInfoData and ChatMessageData at schema version 2, with one DAO getter per
 * entity and a companion that lazily builds one shared instance.
 */
package cn.weldalor.im.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.obvalia.account.AccountImpl

@Database(
    entities = [
        ChatInfoData::class, ChatMessageData::class
    ],
    version = 2
)
abstract class IMDataBase : RoomDatabase() {

    abstract fun getChatInfoDataDao(): ChatInfoDataDao
    abstract fun getChatMessageDataDao(): ChatMessageDataDao

    companion object {

        @Volatile
        private var INSTANCE: IMDataBase? = null

        fun getDatabase(context: Context): IMDataBase {
            // Only the first call builds the database, putting the current account's userId in the
            // file name (userId 42 gives rendavel_db_im_42); later calls return that cached
            // instance.
            if (INSTANCE == null) {
                val account = AccountImpl.getCurrentAccount()
                INSTANCE = Room.databaseBuilder(
                    context,
                    IMDataBase::class.java,
                    "rendavel_db_im_${account.userId}"
                ).build()
            }
            return INSTANCE!!
        }


    }
}
