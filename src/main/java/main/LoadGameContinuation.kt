/*
 * Fetches a game page with jsoup and reads title, author, description and download count through
 * CSS selectors. It builds an Addon into the shared Ref and adds it to AddonRegistry.addons. Likes
 * are random, and the picture URL is taken from a resource array by imageIndex. Any exception
 * leaves the Ref unset, so callers must check it for null.
 */
package main

import ads.AddonRegistry
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import master.girl.skins.rb.R
import model.Addon
import org.jsoup.helper.HttpConnection
import org.jsoup.select.Selector

class LoadGameContinuation(private val gameUrl: String, private val presenter: MainPresenter,
                           private val imageIndex: Int, private val result: Ref.ObjectRef<Addon>) : suspend () -> Unit {

    override suspend fun invoke() {
        try {
            val doc = HttpConnection.connect(gameUrl).get()!!
            val title = Selector.select("h2.game-name", doc).text()
            // A missing author link gives an empty author rather than a failure.
            val author = Selector.select("a.text-name", doc).first()?.text() ?: ""
            val description = Selector.select("pre.text", doc).text()
            val headerList = Selector.select("ul.border-top.border-bottom.game-stats-container.follow-button-enabled", doc).first()
            var downloads: Int? = null
            if (headerList != null) {
                // Takes the second child of the list's second item, so "1,234" becomes 1234. A
                // missing child or other non-digit text throws and fails the whole load instead of
                // using the fallback.
                headerList.child(1)?.let { statsItem ->
                    statsItem.child(1)?.let { countElement ->
                        countElement.text()?.let { text ->
                            downloads = text.replace(",", "").toInt()
                        }
                    }
                }
            }
            // Fall back to a random count when the stats block is missing
            if (downloads == null) {
                // These bounds give 361 to 1133.
                downloads = Random.nextInt(361, 1134)
            }
            // Likes are drawn below 30% of downloads, so 1000 downloads give 0 to 299 likes, and
            // fewer than 4 downloads give 0.
            val likes = Random.nextInt((downloads!! * 0.3).toInt().coerceAtLeast(1))
            // An imageIndex outside the array throws, which leaves the result unset.
            val imageUrl = presenter.getView().getContext().resources.getStringArray(R.array.games_images_urls)[imageIndex]
            result.element = Addon(title, description, author, imageUrl, gameUrl, downloads!!, likes)
            result.element?.let {
                AddonRegistry.addons.add(it)
            }
        }
        catch (e: Exception) {
            // A failed load leaves the result unset
        }
    }
}
