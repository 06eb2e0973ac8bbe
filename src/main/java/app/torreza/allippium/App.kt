/*
 * Stores itself in onCreate for getInstance; calling getInstance before then throws, because the
 * lateinit field is still unset.
 */
package app.torreza.allippium

import android.app.Application

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private lateinit var instance: App

        fun getInstance(): App = instance
    }
}
