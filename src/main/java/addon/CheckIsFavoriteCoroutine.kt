/*
 * Checks whether the given addon's url is stored among the favorites, building the shared database
 * on first use, and writes the answer into the caller's BooleanRef.
 */
package addon

import model.Addon
import androidx.room.Room
import app.torreza.allippium.database.AppDatabase
import kotlin.jvm.internal.Ref

class CheckIsFavoriteCoroutine(
    private val result: Ref.BooleanRef,
    private val presenter: AddonPresenter,
    private val addon: Addon,
) {
    suspend operator fun invoke() {
        val context = presenter.view.getContext()
        // Lazy creation of the shared instance; every favorites coroutine repeats this check with
        // the same database name.
        if (AppDatabase.instance == null) {
            AppDatabase.instance = Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "l07_db").build()
        }
        val database = AppDatabase.instance!!
        // The caller reads this flag only after the coroutine finishes.
        result.element = database.dao().isFavorite(addon.url)
    }
}
