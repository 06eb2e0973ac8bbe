/*
 * Robolectric tests of rules below the screens: page parsing, the conditional update, compact
 * counts, the ad fallback and ranged random draws. The page loaders run directly as suspend
 * functions on IO and write their results into Ref holders.
 */
package app.torreza.allippium

import ads.AddonRegistry
import ads.AdsManager
import ads.formatCompact
import android.os.Looper
import app.torreza.allippium.database.AppDatabase
import app.torreza.allippium.ui.main.MainFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import main.LoadGameContinuation
import main.LoadSkinContinuation
import main.MainPresenter
import main.UpdateIfExistsContinuation
import master.girl.skins.rb.R
import model.Addon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import random.RandomBase
import random.ThreadLocalPlatformRandom
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class RulesTest {

    /**
     * Blocks the test thread until the block finishes on IO, where the blocking loaders and DAO
     * calls belong.
     */
    private fun <T> io(block: suspend () -> T) = runBlocking(Dispatchers.IO) { block() }

    /**
     * Launches the app so the database and the main fragment exist, then builds a separate
     * presenter on that fragment.
     */
    private fun mainPresenter(): MainPresenter {
        val activity = Host.launch()
        Host.waitForScreen(activity, R.id.mainFragment)
        return MainPresenter(Host.screen<MainFragment>(activity))
    }

    @Test
    fun skinCountsTakeTheirMagnitudeAndAPageWithoutOneAddsNothing() {
        // Calls only prepare, so no screen runs and the registry holds just what these loads add.
        Host.prepare()
        // Each skins page, paired with the likes it should give.
        for ((page, count) in listOf("1" to 12_000, "2" to 1_000_000, "3" to 950)) {
            val result = Ref.ObjectRef<Addon>()
            io(LoadSkinContinuation("http://localhost:8765/skins/$page.html", result))
            assertEquals(count, result.element.likes)
            // Dislikes are only bounded, to below 30% of the likes.
            assertTrue(result.element.dislikes < count * 0.3)
        }
        val result = Ref.ObjectRef<Addon>()
        io(LoadSkinContinuation("http://localhost:8765/skins/nocount.html", result))
        // A page without a count leaves the result unset.
        assertNull(result.element)
        // The three counted pages added three addons; the uncounted page added none.
        assertEquals(3, AddonRegistry.addons.size)
    }

    @Test
    fun gamePagesGiveTheirCountOrADrawnOneAndThePictureAtTheirIndex() {
        val presenter = mainPresenter()
        val images = presenter.getView().getContext().resources.getStringArray(R.array.games_images_urls)
        val withStats = Ref.ObjectRef<Addon>()
        // Page 1 gives its own like count, 1234, and the picture at index 0.
        io(LoadGameContinuation("http://localhost:8765/games/1.html", presenter, 0, withStats))
        assertEquals(Addon("Block Racer", "Race blocky cars around the island.", "Speedy", images[0],
            "http://localhost:8765/games/1.html", 1234, withStats.element.dislikes), withStats.element)
        val withoutStats = Ref.ObjectRef<Addon>()
        io(LoadGameContinuation("http://localhost:8765/games/2.html", presenter, 1, withoutStats))
        // Page 2 has no stats, so its likes are drawn within 361..1133.
        assertTrue(withoutStats.element.likes in 361..1133)
        assertEquals(images[1], withoutStats.element.imageUrl)
    }

    @Test
    fun anUpdateChangesAStoredRowAndStoresNothingNew() {
        val presenter = mainPresenter()
        val addon = Addon("Old", "About it", "Someone", null, "http://localhost:8765/skins/9.html", 10, 1)
        // With no stored row, an update stores nothing.
        io(UpdateIfExistsContinuation(presenter, addon))
        val dao = AppDatabase.instance!!.dao()
        assertFalse(io { dao.exists(addon.url) })
        io { dao.insert(addon) }
        io(UpdateIfExistsContinuation(presenter, addon.copy(title = "New")))
        // After an insert, the update changes the row's title and adds no second row.
        assertEquals(listOf("New"), io { dao.getAll() }.map { it.title })
    }

    @Test
    fun compactCountsAreTruncatedToKMAndB() {
        // Counts are truncated, not rounded: 1_999_999 gives 1M+, and 2_500_000_000 must be a Long
        // because it exceeds Int.
        assertEquals(listOf("999", "12K+", "1M+", "2B+"), listOf(999, 12_345, 1_999_999, 2_500_000_000L).map { formatCompact(it) })
    }

    @Test
    fun theAppOpenAdWithNoFillAnywhereStillEndsInTheCallbackOnce() {
        val activity = Host.launch()
        var calls = 0
        AdsManager.showAppOpenAd(activity) { calls++ }
        // Runs the stub's posted error reports; the callback must still come exactly once.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, calls)
    }

    @Test
    fun rangeDrawsStayInOrdinaryPowerOfTwoWideAndOverflowingRanges() {
        // Int.MIN_VALUE to Int.MAX_VALUE spans more values than an Int holds, and 64 is a power of
        // two.
        val ints = listOf(-5 to 12, 0 to 64, Int.MIN_VALUE to Int.MAX_VALUE)
        // Covers power-of-two widths of 2^20, 2^32 and 2^41, plus the full Long range, whose width
        // overflows.
        val longs = listOf(-5L to 12L, 0L to (1L shl 20), 0L to (1L shl 32), -(1L shl 40) to (1L shl 40), Long.MIN_VALUE to Long.MAX_VALUE)
        // The default draws through the platform; RandomBase's own algorithm runs on the fallback generator.
        for (random in listOf(RandomBase.default, ThreadLocalPlatformRandom())) repeat(200) {
            for ((from, until) in ints) assertTrue(random.nextIntRange(from, until) in from until until)
            for ((from, until) in longs) assertTrue(random.nextLongRange(from, until) in from until until)
        }
    }

    @Test
    fun anEmptyRangeFails() {
        // Equal bounds make an empty range too, since until is exclusive.
        assertThrows(IllegalArgumentException::class.java) { RandomBase.default.nextIntRange(5, 5) }
        assertThrows(IllegalArgumentException::class.java) { RandomBase.default.nextLongRange(5, 4) }
        val failure = assertThrows(IllegalArgumentException::class.java) { ThreadLocalPlatformRandom().nextLongRange(7, 3) }
        // The text matches the format of RandomRanges.boundsErrorMessage.
        assertEquals("Random range is empty: [7, 3).", failure.message)
    }
}
