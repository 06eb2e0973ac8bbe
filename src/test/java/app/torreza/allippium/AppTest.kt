/*
 * Robolectric tests of what a user sees: the splash leading to the main list, opening an addon and
 * coming back, the addon's details, the simulated download, the favourite button and the
 * favourites screen. Every test starts through Host.prepare, which resets the registry, the
 * database and the site, so no test depends on another's leftovers. Most checks wait through
 * Host.waitFor because loading and storing happen off the main thread.
 */
package app.torreza.allippium

import ads.AddonRegistry
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.torreza.allippium.database.AppDatabase
import app.torreza.allippium.ui.MainActivity
import app.torreza.allippium.ui.addon.AddonFragment
import app.torreza.allippium.ui.addon.AddonState
import app.torreza.allippium.ui.main.MainFragment
import app.torreza.allippium.ui.splash.SplashFragment
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import master.girl.skins.rb.R
import model.Addon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppTest {

    /**
     * Served by the local site. The likes are exactly three times the dislikes, and the compact
     * format truncates the two counts to 12K+ and 4K+.
     */
    private val skin = Addon(
        "Forest Ranger", "A green ranger skin.", "Mossy", "http://localhost:8765/img/skin1.png",
        "http://localhost:8765/skins/1.html", 12345, 4115,
    )

    /**
     * Sets AddonRegistry.currentAddon, as a tapped item does, before navigating. The action
     * belongs to the main screen, so callers wait for that screen first, because NavController
     * rejects an action that is unknown at the current destination.
     */
    private fun openAddon(activity: MainActivity, addon: Addon): AddonFragment {
        AddonRegistry.currentAddon = addon
        Host.nav(activity).navigate(R.id.action_mainFragment_to_addonFragment)
        Host.waitForScreen(activity, R.id.addonFragment)
        return Host.screen(activity)
    }

    /**
     * Room rejects main-thread queries by default, hence the IO dispatcher; the !! requires that
     * the app has already opened the database.
     */
    private fun isStored(url: String) = runBlocking(Dispatchers.IO) { AppDatabase.instance!!.dao().isFavorite(url) }

    /**
     * Robolectric's shadow records which resource a drawable was created from, so icons are
     * compared by resource id, not by pixels.
     */
    private fun icon(activity: MainActivity) =
        shadowOf(activity.findViewById<MaterialButton>(R.id.buttonAddToFavorite).icon).createdFromResId

    /**
     * True when the banner frame's first child is an m2.g_2.
     */
    private fun hasBanner(activity: MainActivity) = activity.findViewById<FrameLayout>(R.id.banner).getChildAt(0) is m2.g_2

    @Test
    fun startShowsTheSplashThenTheMainListFilledFromTheSite() {
        // Uses prepare and a controller instead of launch, so the splash can be checked after
        // create, before the lifecycle moves on.
        Host.prepare()
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        val activity = controller.get()
        // After create, the graph's start destination, the splash, is current.
        assertEquals(R.id.splashFragment, Host.nav(activity).currentDestination?.id)
        val splash = Host.screen<SplashFragment>(activity)
        controller.start().resume().visible()
        val list = Host.mainList(activity)
        // Set where the ad chain ends, not by the 7-second fallback
        assertTrue(splash.navigated)
        // Maps the first three rows as title to author; a map makes the check independent of row
        // order.
        val rows = (0 until 3).map { list.getChildAt(it) }.associate {
            it.findViewById<TextView>(R.id.textViewAddonItemMainTitle).text.toString() to
                it.findViewById<TextView>(R.id.textViewAddonItemMainAuthor).text.toString()
        }
        assertEquals(mapOf("Forest Ranger" to "by Mossy", "Night Knight" to "by Ironclad", "Beach Surfer" to "by Wavey"), rows)
        assertTrue(hasBanner(activity))
    }

    @Test
    fun aTappedItemOpensItsAddonAndBackReturnsToTheSameList() {
        val activity = Host.launch()
        // Uses position 1, not 0, so the opened addon must follow the tapped row; the !! fails if
        // that row is not laid out.
        val item = Host.mainList(activity).findViewHolderForAdapterPosition(1)!!.itemView
        val title = item.findViewById<TextView>(R.id.textViewAddonItemMainTitle).text
        item.performClick()
        Host.waitForScreen(activity, R.id.addonFragment)
        // The click leaves the tapped addon in the registry, and it is the one the screen shows.
        assertEquals(title, AddonRegistry.currentAddon.title)
        assertEquals(title, activity.findViewById<TextView>(R.id.textViewAddonTitle).text)
        assertTrue(hasBanner(activity))

        activity.findViewById<View>(R.id.buttonBack).performClick()
        val again = Host.mainList(activity)
        // Shown from the registry, not loaded again
        assertEquals(3, AddonRegistry.addons.size)
        // The rows appear in registry order.
        assertEquals(AddonRegistry.addons.map { it.title },
            (0 until 3).map { again.getChildAt(it).findViewById<TextView>(R.id.textViewAddonItemMainTitle).text })
    }

    @Test
    fun theAddonScreenShowsDetailsCompactCountsRatingAndPicture() {
        val activity = Host.launch()
        Host.mainList(activity)
        openAddon(activity, skin)
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        assertEquals("Forest Ranger", text(R.id.textViewAddonTitle))
        assertEquals("A green ranger skin.", text(R.id.textViewAddonDescription))
        assertEquals("by Mossy", text(R.id.textViewAddonAuthor))
        // 12345 and 4115 are truncated, not rounded.
        assertEquals("12K+", text(R.id.textViewLikes))
        assertEquals("4K+", text(R.id.textViewDislikes))
        assertEquals("3.75", text(R.id.textViewRatingAddon))
        assertEquals(3.75f, activity.findViewById<RatingBar>(R.id.ratingBarAddon).rating, 0.01f)
        // The picture comes through Picasso from the local site, so the test waits for it instead
        // of asserting at once.
        Host.waitFor { activity.findViewById<ImageView>(R.id.imageViewAddonPicture).drawable is BitmapDrawable }
    }

    @Test
    fun downloadRunsTheProgressThenOpenSendsTheAddonUrl() {
        val activity = Host.launch()
        Host.mainList(activity)
        openAddon(activity, skin)
        val button = activity.findViewById<Button>(R.id.buttonAddonDownload)
        val status = activity.findViewById<TextView>(R.id.textViewProgressStatus)
        button.performClick()
        // Collects every distinct status text seen while waiting; more than three means progress
        // came in steps rather than in one jump.
        val seen = mutableSetOf<String>()
        Host.waitFor {
            seen += status.text.toString()
            // The wait ends when the button's text turns into Open.
            button.text == "Open"
        }
        assertTrue(seen.size > 3)
        assertEquals("100%", status.text)
        assertEquals(100, activity.findViewById<ProgressBar>(R.id.progressBarAddonInstall).progress)
        assertEquals(View.VISIBLE, button.visibility)

        // The second press, now on Open, asks the system to view the addon's page.
        button.performClick()
        // Robolectric records started intents instead of launching them.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse(skin.url), intent.data)
    }

    @Test
    fun theFavouriteButtonStoresAndRemovesAndTheScreenShowsTheStoredState() {
        val activity = Host.launch()
        Host.mainList(activity)
        // On opening, then after a press: the state, its icon, and whether the row is stored
        fun expect(screen: AddonFragment, state: AddonState, icon: Int, stored: Boolean) {
            // The state is waited for first because the stored state arrives from background work;
            // INACTIVE means it is not known yet.
            Host.waitFor { screen.presenter.state == state }
            assertEquals(icon, icon(activity))
            assertEquals(stored, isStored(skin.url))
        }
        var screen = openAddon(activity, skin)
        // Not stored: the state is ACTIVE, paired with the inactive icon.
        expect(screen, AddonState.ACTIVE, R.drawable.icon_favorite_inactive, false)
        activity.findViewById<View>(R.id.buttonAddToFavorite).performClick()
        // Asserted straight after the click with no wait, so the toast must be shown during the
        // click itself.
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast())
        expect(screen, AddonState.FAVORITE, R.drawable.icon_favorite_active, true)

        activity.findViewById<View>(R.id.buttonBack).performClick()
        Host.waitForScreen(activity, R.id.mainFragment)
        // This is a new addon screen, so FAVORITE must come from the database, not from the
        // earlier screen.
        screen = openAddon(activity, skin)
        expect(screen, AddonState.FAVORITE, R.drawable.icon_favorite_active, true)
        activity.findViewById<View>(R.id.buttonAddToFavorite).performClick()
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast())
        expect(screen, AddonState.ACTIVE, R.drawable.icon_favorite_inactive, false)
    }

    @Test
    fun favouritesListsTheStoredAddonsAndATapOpensOne() {
        val activity = Host.launch()
        // Titles in the order the addons were stored.
        val stored = mutableListOf<CharSequence>()
        for (position in 0..1) {
            // Opens rows 0 and 1 in turn and marks each one as a favourite.
            Host.mainList(activity).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            Host.waitForScreen(activity, R.id.addonFragment)
            val screen = Host.screen<AddonFragment>(activity)
            stored += activity.findViewById<TextView>(R.id.textViewAddonTitle).text
            // The button is pressed only once the state is ACTIVE, so the press acts on a known,
            // unstored state.
            Host.waitFor { screen.presenter.state == AddonState.ACTIVE }
            activity.findViewById<View>(R.id.buttonAddToFavorite).performClick()
            Host.waitFor { screen.presenter.state == AddonState.FAVORITE }
            activity.findViewById<View>(R.id.buttonBack).performClick()
        }
        Host.mainList(activity)
        activity.findViewById<View>(R.id.buttonFavorite).performClick()
        Host.waitForScreen(activity, R.id.favoriteFragment)
        val favourites = activity.findViewById<RecyclerView>(R.id.recyclerViewAddonsFavorite)
        Host.waitFor { favourites.childCount == 2 }
        assertTrue(hasBanner(activity))
        val second = favourites.getChildAt(1).findViewById<TextView>(R.id.textViewAddonItemMainTitle).text
        // The list is expected in the order the addons were stored.
        assertEquals(stored, listOf(favourites.getChildAt(0).findViewById<TextView>(R.id.textViewAddonItemMainTitle).text, second))

        // Tapping the second row must open that addon, which the favourites screen takes from
        // AddonRegistry.pendingAddons by position.
        favourites.getChildAt(1).performClick()
        Host.waitForScreen(activity, R.id.addonFragment)
        assertEquals(second, activity.findViewById<TextView>(R.id.textViewAddonTitle).text)
    }

    @Test
    fun favouritesWithNoneShowsItsTextAndBackLeadsToMainWhichBackLeaves() {
        Host.prepare()
        // setup takes the activity from create through to visible.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        Host.mainList(controller.get())
        // A rotation destroys the main screen; background work still runs afterwards
        val activity = controller.recreate().get()
        Host.mainList(activity)
        // Kept so the test can check later that back returns to this very fragment.
        val main = Host.screen<MainFragment>(activity)
        activity.findViewById<View>(R.id.buttonFavorite).performClick()
        Host.waitForScreen(activity, R.id.favoriteFragment)
        val text = activity.findViewById<TextView>(R.id.textViewNoFavorites)
        // With no favourites, the text appears once loading finishes, and the list gets no
        // adapter.
        Host.waitFor { text.visibility == View.VISIBLE }
        assertNull(activity.findViewById<RecyclerView>(R.id.recyclerViewAddonsFavorite).adapter)

        activity.findViewById<View>(R.id.buttonBackFavorite).performClick()
        // The main screen that was under the favourites screen, not a new one
        Host.mainList(activity)
        assertSame(main, Host.screen<MainFragment>(activity))

        // Back on the main screen finishes the activity through its back callback.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
