/*
 * Declares a Room database with one Addon table at schema version 1, reached through its
 * FavoriteDao.
 */
package app.torreza.allippium.database

import androidx.room.Database
import androidx.room.RoomDatabase
import dao.FavoriteDao
import model.Addon

@Database(entities = [Addon::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun dao(): FavoriteDao

    companion object{
        /**
         * Volatile makes writes to this shared slot visible to other threads.
         */
        @Volatile
        var instance: AppDatabase? = null
    }
}
