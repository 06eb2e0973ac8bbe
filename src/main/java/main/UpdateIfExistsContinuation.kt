/*
 * Updates the stored copy of an addon only when a row with its URL already exists. The shared Room
 * database is built from the application context on first use. No row is inserted when the URL is
 * absent.
 */
package main

import androidx.room.Room
import app.torreza.allippium.database.AppDatabase
import model.Addon

class UpdateIfExistsContinuation(private val presenter: MainPresenter, private val addon: Addon) : suspend () -> Unit {

    override suspend fun invoke() {
        val context = presenter.getView().getContext()
        var db = AppDatabase.instance
        if (db == null) {
            AppDatabase.instance = Room.databaseBuilder(context.applicationContext,
                AppDatabase::class.java, "l07_db").build()
            db = AppDatabase.instance
        }
        if (db!!.dao().exists(addon.url)) {
            val context1 = presenter.getView().getContext()
            // Reads the shared instance again before updating and builds it only if it is null at
            // that point.
            db = AppDatabase.instance
            if (db == null) {
                AppDatabase.instance = Room.databaseBuilder(context1.applicationContext,
                    AppDatabase::class.java, "l07_db").build()
                db = AppDatabase.instance
            }
            db!!.dao().update(addon)
        }
    }
}
