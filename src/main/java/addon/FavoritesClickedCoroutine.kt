/*
 * Same lookup as CheckIsFavoriteCoroutine but for the addon currently held in AddonRegistry, so
 * the result always matches whatever addon the registry points at.
 */
package addon

import ads.AddonRegistry
import androidx.room.Room
import app.torreza.allippium.database.AppDatabase
import kotlin.jvm.internal.Ref

class FavoritesClickedCoroutine(
    private val result: Ref.BooleanRef,
    private val presenter: AddonPresenter
) {
    suspend operator fun invoke() {
        val context = presenter.view.getContext()
        if (AppDatabase.instance == null) {
            AppDatabase.instance = Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "l07_db").build()
        }
        val database = AppDatabase.instance!!
        // Stores whether the current addon's url is in favorites, for a later action such as
        // FavoriteToggleAction to read.
        result.element = database.dao().isFavorite(AddonRegistry.currentAddon.url)
    }
}
