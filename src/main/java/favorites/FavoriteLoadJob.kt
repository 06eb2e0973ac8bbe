/*
 * Suspend job that reads every stored favourite into the caller's list, building the database
 * first if it does not exist yet.
 */
package favorites

import androidx.room.Room
import app.torreza.allippium.database.AppDatabase
import model.Addon

/**
 * Reads every stored favourite into the list it is given.
 */
class FavoriteLoadJob(private val addons: MutableList<Addon>, private val presenter: FavoritePresenter) :
    suspend () -> Unit {

    override suspend fun invoke() {
        val context = presenter.view.provideContext()
        if (AppDatabase.instance == null) {
            // The database is built from the application context under the name l07_db, which Host
            // deletes between tests.
            AppDatabase.instance = Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "l07_db").build()
        }
        addons.addAll(AppDatabase.instance!!.dao().getAll())
    }
}
