/*
 * Inserts the registry's current addon into the favorites table in the background, first building
 * the shared database if no instance exists yet.
 */
package addon

import ads.AddonRegistry
import androidx.room.Room
import app.torreza.allippium.database.AppDatabase

class SaveToFavoritesCoroutine(private val presenter: AddonPresenter) {

    suspend operator fun invoke() {
        val context = presenter.view.getContext()
        if (AppDatabase.instance == null) {
            AppDatabase.instance = Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "l07_db").build()
        }
        val database = AppDatabase.instance!!
        // ShowFavoriteAction updates the view once this insert returns.
        database.dao().insert(AddonRegistry.currentAddon)
    }
}
