/*
 * Test helpers that start the app as a fresh install would and then wait on it. The waits advance
 * Robolectric's main looper and clock while real background threads run, and the screen helpers
 * read the navigation host to tell which fragment is current.
 */
package app.torreza.allippium

import ads.AddonRegistry
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.torreza.allippium.database.AppDatabase
import app.torreza.allippium.ui.MainActivity
import com.squareup.picasso.PicassoProvider
import master.girl.skins.rb.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import site.SiteServer
import java.time.Duration

/**
 * Starts the app under Robolectric as its host would, with the stubs/ site serving, and drives it.
 */
object Host {

    /**
     * setup takes the activity from create through to visible.
     */
    fun launch(): MainActivity {
        prepare()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    fun prepare() {
        // Starts the local site that pages and pictures are fetched from.
        SiteServer.start()
        // The host creates the manifest's providers; Robolectric leaves that to the caller.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "master.girl.skins.rb.com.squareup.picasso")
        // A new process starts with none of the last run's objects.
        AddonRegistry.addons.clear()
        AddonRegistry.pendingAddons.clear()
        // Closed before the file is deleted below, so the app builds a new instance.
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        // and each test starts as a fresh install
        RuntimeEnvironment.getApplication().deleteDatabase("l07_db")
    }

    /** Runs the main looper, with the clock, until the condition holds. */
    fun waitFor(condition: () -> Boolean) {
        // A 20-second limit in real time; check throws IllegalStateException with the message
        // timed out.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Advances the looper's clock by 50 ms and runs tasks due by then, so posted and
            // delayed main-thread work makes progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // A real sleep gives the IO threads time to work, since the looper clock alone does
            // not run them.
            Thread.sleep(20)
        }
    }

    fun nav(activity: MainActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

    /** Until the destination's fragment is the resumed one. */
    fun waitForScreen(activity: MainActivity, destination: Int) = waitFor {
        // Fails with a ClassCastException if the destination is not a fragment destination.
        val current = nav(activity).currentDestination as FragmentNavigator.Destination
        val fragment = screen<Fragment>(activity)
        // The id, the fragment class and the resumed state must all match, so a fragment of
        // another destination, or one not yet resumed, does not count.
        current.id == destination && fragment.javaClass.name == current.className && fragment.isResumed
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> screen(activity: MainActivity): T =
        activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment as T

    /** From the splash to the main list, filled from the three skins pages. */
    fun mainList(activity: MainActivity): RecyclerView {
        waitForScreen(activity, R.id.mainFragment)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewAddonsMain)
        waitFor { list.adapter!!.itemCount == 3 && list.childCount == 3 }
        return list
    }
}
