/*
 * Fetches a skin page with jsoup and reads title, author, description, picture and download count.
 * It stores the built Addon in the shared Ref and in AddonRegistry.addons. A count ending in "+"
 * may carry a K, M or B suffix, which is expanded into a plain number. Likes are random, and any
 * exception leaves the Ref unset.
 */
package main

import ads.AddonRegistry
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import model.Addon
import org.jsoup.helper.HttpConnection
import org.jsoup.select.Selector

class LoadSkinContinuation(private val url: String, private val result: Ref.ObjectRef<Addon>) : suspend () -> Unit {

    override suspend fun invoke() {
        try {
            val doc = HttpConnection.connect(url).get()
            // A missing heading or author link gives an empty string.
            val itemTitle = Selector.select("h2", doc).first()?.text() ?: ""
            val author = Selector.select("a.text-name", doc).first()?.text() ?: ""
            val description = Selector.select("p#item-details-description", doc).text()
            // An empty count text makes last() throw, so the load ends with the result unset.
            val downloadsString = Selector.select("span#result", doc).text()
            var downloads: Int
            // Counts such as "12K+" carry a magnitude letter before the plus sign; "12+" has none
            if (downloadsString.last() == '+') {
                val multiplierChar = downloadsString[downloadsString.length - 2]
                // For "12K+" the multiplier is 'K', two characters are dropped to give "12", and
                // the result is 12000. For "12+" one character is dropped and no branch matches.
                // "1.5K+" fails toInt and fails the load.
                val numberString = downloadsString.substring(0, downloadsString.length - if (multiplierChar.isDigit()) 1 else 2)
                downloads = numberString.toInt()
                when (multiplierChar) {
                    'K' -> {
                        downloads *= 1000
                    }
                    'M' -> {
                        downloads *= 1000000
                    }
                    'B' -> {
                        downloads *= 1000000000
                    }
                }
            }
            else {
                downloads = downloadsString.toInt()
            }
            // Likes are drawn below 30% of downloads, so 12000 downloads give 0 to 3599 likes, and
            // fewer than 4 downloads give 0.
            val likes = Random.nextInt((downloads * 0.3).toInt().coerceAtLeast(1))
            // Without an img, the URL is empty and the adapter shows its placeholder.
            val imageUrl = Selector.select("img", doc).first()?.attr("src") ?: ""
            result.element = Addon(itemTitle, description, author, imageUrl, url, downloads, likes)
            result.element?.let {
                AddonRegistry.addons.add(it)
            }
        }
        catch (e: Exception) {
            // A failed load leaves the result unset
        }
    }
}
