/*
 * Shows the splash layout after checking that its required children exist, then starts loading the
 * app-open ad and a 7-second fallback timer. Either path can end in navigateToMain, which moves to
 * the main screen only while the fragment is still attached. The navigated flag lets the fallback
 * skip navigation once it is true. observeSplashState shows the ad and passes SplashNavigateAction
 * as the step to run after it.
 */
package app.torreza.allippium.ui.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ads.AdsManager
import kotlinx.coroutines.delay
import master.girl.skins.rb.R
import splash.SplashInterstitialHandler
import splash.SplashNavigateAction
import ads.BackgroundTaskExecutor
import util.ChildViews

class SplashFragment : Fragment() {

    /**
     * Only read here by the fallback timer; while false, the timer still navigates when it fires.
     */
    var navigated = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // With no parent and attachToRoot false, the fragment system attaches the returned view
        // itself.
        val view = inflater.inflate(R.layout.fragment_splash, null, false)
        // Every required child has to be present; otherwise the first missing id is reported.
        var missingId = R.id.cardViewLogoHolder
        if (ChildViews.findChildViewById(view, R.id.cardViewLogoHolder) as CardView? != null) {
            missingId = R.id.imageViewLogo
            if (ChildViews.findChildViewById(view, R.id.imageViewLogo) as ImageView? != null) {
                missingId = R.id.linearLayoutSplashContent
                if (ChildViews.findChildViewById(view, R.id.linearLayoutSplashContent) as LinearLayout? != null) {
                    missingId = R.id.textViewAppName
                    if (ChildViews.findChildViewById(view, R.id.textViewAppName) as TextView? != null) {
                        // The root of fragment_splash must be a ConstraintLayout, or this cast
                        // throws.
                        return view as ConstraintLayout
                    }
                }
            }
        }
        // getResourceName gives the full package:id/name form, so the message names the exact
        // view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The handler receives this fragment, so the ad callbacks can act on it.
        AdsManager.loadAppOpenAd(SplashInterstitialHandler(this))
        // Fallback: leave the splash screen after 7 seconds unless navigation already happened.
        BackgroundTaskExecutor.executeBackgroundTask({
            delay(7000)
        }) {
            // Skips the navigation when it has already happened, so the main screen is not entered
            // twice.
            if (!navigated) {
                navigateToMain(this)
            }
        }
    }

    companion object {

        @JvmStatic
        fun navigateToMain(fragment: SplashFragment) {
            // Timer and ad callbacks can arrive after the fragment is gone; while it is not added,
            // nothing is navigated.
            if (fragment.isAdded) {
                fragment.findNavController().navigate(R.id.action_splashFragment_to_mainFragment)
            }
        }

        @JvmStatic
        fun observeSplashState(fragment: SplashFragment) {
            // requireActivity throws if the fragment is detached, so this must be called while it
            // is attached.
            AdsManager.showAppOpenAd(fragment.requireActivity(), SplashNavigateAction(fragment))
        }
    }
}
