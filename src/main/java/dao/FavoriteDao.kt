/*
 * Room access to the favourites table, keyed by addon url.
 */
package dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import model.Addon

/**
 * Blocking calls: the app runs them on the IO dispatcher.
 */
@Dao
interface FavoriteDao {

    @Query("SELECT EXISTS(SELECT 1 FROM Addon WHERE url = :url)")
    fun isFavorite(url: String): Boolean

    @Query("SELECT EXISTS(SELECT 1 FROM Addon WHERE url = :url)")
    fun exists(url: String): Boolean

    @Query("SELECT * FROM Addon")
    fun getAll(): List<Addon>

    /**
     * A second insert with a url that is already stored replaces that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(addon: Addon)

    @Delete
    fun delete(addon: Addon)

    /**
     * Rows are matched by url; when no row is stored nothing changes, as RulesTest checks.
     */
    @Update
    fun update(addon: Addon)
}
