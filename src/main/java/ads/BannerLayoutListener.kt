/*
 * Global layout listener that calls loadAd on adView with AdsManager.adRequest once, however many
 * layout passes follow.
 */
package ads

import android.app.Activity
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import kotlin.jvm.internal.Ref

/**
 * Loads the banner on the container's first global layout; the shared flag keeps later layouts from
 * loading it again.
 */
class BannerLayoutListener(
    private val loaded: Ref.BooleanRef,
    private val adView: m2.g_2,
    container: FrameLayout,
    activity: Activity,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // The flag is set before loading, so a layout pass that happens during the load does not
        // load again.
        if (!loaded.element) {
            loaded.element = true
            adView.loadAd(AdsManager.adRequest)
        }
    }
}
