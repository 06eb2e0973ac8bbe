/*
 * One listener type serves two screens. On the addon screen the clicked button's label picks the
 * action: the download label shows an interstitial and starts a simulated download whose progress
 * and end reach the view through ProgressCallback and RefreshAction, while the open label opens
 * the current addon's url in an external viewer. On the favorites screen any click goes to the
 * main screen. The simulated download keeps its state in LoadingImitator's shared progress and
 * job, so each new run resets the progress and cancels the previous run.
 */
package addon

import ads.AddonRegistry
import ads.AdsManager
import ads.LoadingImitationCoroutine
import ads.LoadingImitator
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import app.torreza.allippium.ui.addon.AddonFragment
import app.torreza.allippium.ui.favorite.FavoriteFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import master.girl.skins.rb.R

class ViewClickHandler : View.OnClickListener {

    /**
     * 0 means target is an AddonFragment, 1 means a FavoriteFragment; onClick casts target on this
     * basis.
     */
    val kind: Int
    val target: Any

    constructor(fragment: AddonFragment) : this(0, fragment)
    constructor(fragment: FavoriteFragment) : this(1, fragment)

    /**
     * Private so kind and target can only be paired by the two public constructors, keeping the
     * casts in onClick valid.
     */
    private constructor(kind: Int, target: Any) {
        this.kind = kind
        this.target = target
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as AddonFragment
                // Clicks on the addon screen must come from a Button, because its label decides
                // the action.
                val text = (view as Button).text.toString()
                when (text) {
                    fragment.getString(R.string.download) -> {
                        AdsManager.toggleInterstitial(fragment.requireActivity())
                    }
                }
                val presenter = fragment.presenter
                when (text) {
                    // Same download label as the check above, so one click both toggles the
                    // interstitial and starts loading.
                    presenter.view.getContext().getString(R.string.download) -> {
                        val onProgress = ProgressCallback(presenter)
                        val onFinish = RefreshAction(presenter)
                        val duration = LoadingImitator.durationRange.random()
                        val steps = LoadingImitator.stepCountRange.random()
                        // A random step count outside the allowed set starts nothing and leaves
                        // the previous run as it was.
                        if (steps in LoadingImitator.allowedStepCounts) {
                            LoadingImitator.progress = 0
                            // A fresh Job replaces the shared one for each run, and a run still
                            // going is cancelled first.
                            LoadingImitator.job.cancel()
                            LoadingImitator.job = Job()
                            // Integer division, for example duration 5000 and 20 steps give 250
                            // per step and 5 percent per step; 3 steps give 33 percent each.
                            val stepDelay = duration / steps
                            val stepProgress = 100 / steps
                            // The IO dispatcher given to launch replaces Main from the scope, and
                            // the shared job is the parent, so cancelling LoadingImitator.job
                            // stops this run.
                            CoroutineScope(Dispatchers.Main + LoadingImitator.job).launch(
                                Dispatchers.IO,
                                block = LoadingImitationCoroutine(stepDelay, stepProgress, onProgress, onFinish)
                            )
                        }
                    }
                    presenter.view.getContext().getString(R.string.open) -> {
                        // Uses the registry's current addon, not anything stored on the fragment.
                        val uri = Uri.parse(AddonRegistry.currentAddon.url)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        presenter.view.getContext().startActivity(intent)
                    }
                }
            }
            else -> {
                val fragment = target as FavoriteFragment
                // Every click from the favorites screen leads to the same main-screen destination.
                fragment.presenter.view.findNavController().navigate(R.id.action_favoriteFragment_to_mainFragment)
            }
        }
    }
}
