/*
 * Shows a list of addons loaded in the background, acting as the view for a FavoritePresenter.
 * onCreateView finds the layout's views and wraps them in a FragmentBinding, which every later
 * method reads, so it must run before onViewCreated or showAddons. onViewCreated wires the header
 * button, starts a background job and a main-thread callback that share one list, and adds a
 * banner ad. When results reach showAddons, it either reveals the empty-state text or installs an
 * adapter whose clicks set the registry's current addon and navigate to the addon screen.
 */
package app.torreza.allippium.ui.favorite

import model.Addon
import ads.AddonRegistry
import ads.AdsManager
import ads.BackgroundTaskExecutor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import addon.ViewClickHandler
import favorites.AddonListView
import favorites.FavoriteLoadCallback
import favorites.FavoriteLoadJob
import favorites.FavoritePresenter
import com.google.android.material.button.MaterialButton
import main.AddonAdapter
import bindings.FragmentBinding
import master.girl.skins.rb.R

class FavoriteFragment : Fragment() , AddonListView {

    private lateinit var binding: FragmentBinding
    /**
     * Built when the fragment is constructed with this fragment as its view, so presenter.view in
     * the click handler below leads back here.
     */
    val presenter = FavoritePresenter(this)

    companion object {
        private val defaultPosition = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View  {
        // With a null parent the root's XML layout params are not applied, and attachToRoot false
        // leaves attaching the view to the fragment machinery.
        val root = inflater.inflate(R.layout.fragment_favorite, null, false)

        // Each required view must exist, otherwise the first missing one is reported by name
        val banner = root.findViewById<FrameLayout>(R.id.banner)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.banner))
        val buttonBackFavorite = root.findViewById<MaterialButton>(R.id.buttonBackFavorite)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.buttonBackFavorite))
        val constraintLayoutFavoriteHead = root.findViewById<ConstraintLayout>(R.id.constraintLayoutFavoriteHead)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.constraintLayoutFavoriteHead))
        val progressBarFavorite = root.findViewById<ProgressBar>(R.id.progressBarFavorite)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.progressBarFavorite))
        val recyclerViewAddonsFavorite = root.findViewById<RecyclerView>(R.id.recyclerViewAddonsFavorite)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.recyclerViewAddonsFavorite))
        val textViewFavoriteFavorite = root.findViewById<TextView>(R.id.textViewFavoriteFavorite)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.textViewFavoriteFavorite))
        val textViewNoFavorites = root.findViewById<TextView>(R.id.textViewNoFavorites)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.textViewNoFavorites))

        // The cast throws if the layout's root is not a ConstraintLayout. The arguments are
        // positional and later code reads them under the binding's own names (button, progressBar,
        // recyclerView), so their order must match FragmentBinding's constructor.
        binding = FragmentBinding(
            root as ConstraintLayout,
            banner,
            buttonBackFavorite,
            constraintLayoutFavoriteHead,
            progressBarFavorite,
            recyclerViewAddonsFavorite,
            textViewFavoriteFavorite,
            textViewNoFavorites
        )

        return root ; }

    override fun showAddons(addons: List<Addon>) {
        // An empty result keeps the old adapter and shows the no-favorites text instead.
        if (addons.isEmpty()) {
            binding.progressBar.visibility = View.INVISIBLE
            binding.textViewNoFavorites.visibility = View.VISIBLE
        } else {
            // The clicked position is looked up in AddonRegistry.pendingAddons, not in addons, so
            // it picks the shown item only while both lists share the same order.
            binding.recyclerView.adapter = AddonAdapter(addons) {
                position -> AddonRegistry.currentAddon = AddonRegistry.pendingAddons[position]
                presenter.view.findNavController().navigate(R.id.action_favoriteFragment_to_addonFragment)
            }
        }

        // Runs on both branches, so the progress bar is hidden however the load ended.
        binding.progressBar.visibility = View.INVISIBLE
        binding.recyclerView.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.button.setOnClickListener(ViewClickHandler(this))

        val addonsFavorite = ArrayList<Addon>()

        // The same list instance goes to the job and the callback, so whatever the job puts into
        // it is what the callback hands to the presenter.
        val backgroundTask = FavoriteLoadJob(addonsFavorite, presenter)
        val postExecuteOnMainThread = FavoriteLoadCallback(addonsFavorite, presenter)
        BackgroundTaskExecutor.executeBackgroundTask(backgroundTask, postExecuteOnMainThread)

        // Needs the fragment to be attached, since requireActivity throws otherwise.
        AdsManager.addBannerAd(requireActivity(), binding.banner)
    }

    override fun provideContext() = requireContext()

    override fun findNavController() = NavHostFragment.findNavController(this)

}
