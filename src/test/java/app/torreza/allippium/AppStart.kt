/*
 * Robolectric run that launches the app against the local site and prints each main-list row's
 * title and author. Once all pictures have loaded, it renders the window into a PNG.
 */
package app.torreza.allippium

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import master.girl.skins.rb.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start: MainActivity under Robolectric, its host here, with the stubs/ site serving, taken from the
 * splash to the filled main list. Prints what the list shows and saves a screenshot of it.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        val activity = Host.launch()
        val list = Host.mainList(activity)
        // childCount counts only laid-out rows; Host.mainList has already waited until all three
        // are laid out.
        val items = (0 until list.childCount).map { list.getChildAt(it) }
        println("Main list:")
        for (item in items) {
            val title = item.findViewById<TextView>(R.id.textViewAddonItemMainTitle).text
            println("  $title, ${item.findViewById<TextView>(R.id.textViewAddonItemMainAuthor).text}")
        }
        // Waits until every row's picture is a BitmapDrawable, meaning its download has finished,
        // before drawing.
        Host.waitFor { items.all { it.findViewById<ImageView>(R.id.imageViewAddonItemMainPicture).drawable is BitmapDrawable } }
        // Picasso fades each picture in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        val screen = activity.window.decorView
        // Measuring exactly at the window's size and laying out again makes the draw cover the
        // full screen.
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(screen.height, View.MeasureSpec.EXACTLY))
        screen.layout(0, 0, screen.width, screen.height)
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The folder comes from the screenshot.dir system property, or target when that is unset.
        val file = File(System.getProperty("screenshot.dir", "target"), "main-list.png")
        // PNG is lossless, so the quality of 100 is ignored; use closes the stream afterwards.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
    }
}
