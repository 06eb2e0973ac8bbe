/*
 * Shows the main addon list as the view of a MainPresenter. onCreateView builds the
 * FragmentBinding; onViewCreated attaches a single long-lived adapter and either shows the addons
 * already held in AddonRegistry or starts one background load per URL from a resource array picked
 * by the items_type string. Each load passes its result through its own Ref to a save or update
 * action, which calls back into showAddons or onAddonLoaded; both hide the progress bar and reveal
 * the content. onDestroy swaps the shared executor job so pending loads stop.
 */
package app.torreza.allippium.ui.main

import model.Addon
import ads.AddonRegistry
import ads.AdsManager
import ads.BackgroundTaskExecutor
import android.content.Context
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
import addon.MainClickListener
import com.google.android.material.button.MaterialButton
import main.AddonAdapter
import main.AddonSaveAction
import main.AddonUpdateAction
import main.LoadGameContinuation
import main.LoadSkinContinuation
import main.MainBackHandler
import main.MainPresenter
import main.MainView
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import bindings.FragmentBinding
import master.girl.skins.rb.R

class MainFragment : Fragment(), MainView {

    private lateinit var binding: FragmentBinding
    /**
     * Created with this fragment as its view, so presenter.getView() calls below return this same
     * instance.
     */
    private val presenter = MainPresenter(this)

    /**
     * Created once per fragment instance with an empty list. Later loads fill it in place. The
     * clicked position indexes the adapter's own items, since the parallel loads may fill
     * AddonRegistry.addons in another order.
     */
    private val adapter = AddonAdapter(ArrayList()) { position ->
        AdsManager.toggleInterstitial(requireActivity())
        AddonRegistry.currentAddon = (binding.recyclerView.adapter as AddonAdapter).items[position]
        // Goes through the presenter's view, which is this fragment, so it ends at
        // getNavController below.
        presenter.getView().getNavController().navigate(R.id.action_mainFragment_to_addonFragment)
    }

    companion object {
        private val defaultPosition = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Same inflation as the other screens: no parent, not attached, layout params from the XML
        // root ignored.
        val root = inflater.inflate(R.layout.fragment_main, null, false)

        // Each required view must exist, otherwise the first missing one is reported by name
        val banner = root.findViewById<FrameLayout>(R.id.banner)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.banner))
        val buttonFavorite = root.findViewById<MaterialButton>(R.id.buttonFavorite)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.buttonFavorite))
        val constraintLayoutMainContent = root.findViewById<ConstraintLayout>(R.id.constraintLayoutMainContent)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.constraintLayoutMainContent))
        val constraintLayoutMainHead = root.findViewById<ConstraintLayout>(R.id.constraintLayoutMainHead)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.constraintLayoutMainHead))
        val progressBarMain = root.findViewById<ProgressBar>(R.id.progressBarMain)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.progressBarMain))
        val recyclerViewAddonsMain = root.findViewById<RecyclerView>(R.id.recyclerViewAddonsMain)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.recyclerViewAddonsMain))
        val textViewMainMain = root.findViewById<TextView>(R.id.textViewMainMain)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.textViewMainMain))


        // Positional arguments; binding.button, progressBar, constraintLayout and recyclerView are
        // read later, so this order must match FragmentBinding's constructor.
        binding = FragmentBinding(
            root as ConstraintLayout,
            banner,
            buttonFavorite,
            constraintLayoutMainContent,
            constraintLayoutMainHead,
            progressBarMain,
            recyclerViewAddonsMain,
            textViewMainMain
        )

        return root
    }

    /**
     * The job belongs to the shared BackgroundTaskExecutor object, so cancelling it affects
     * every task launched through it, not only this fragment's. A fresh one takes its place, so the
     * tasks of a recreated screen still run.
     */
    override fun onDestroy() {
        BackgroundTaskExecutor.job.cancel()
        BackgroundTaskExecutor.job = Job()
        super.onDestroy()
    }

    override fun showAddons(addons: List<Addon>) {
        // Clearing first makes the call a full replacement, so calling it twice with the same list
        // does not duplicate rows.
        adapter.items.clear()
        adapter.items.addAll(addons)
        adapter.notifyDataSetChanged()

        showContent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.adapter = adapter
        // A non-empty registry skips every network load and shows the held list at once.
        val addons = AddonRegistry.addons

        if(addons.isEmpty()){
            // Only "games" and "skins" start loads; any other value starts none, so the progress
            // bar stays visible.
            when (presenter.getView().getContext().getString(R.string.items_type)) {
                "games" -> {
                    // Game loads also get their index in the array, while skin loads below get
                    // only the URL.
                    presenter.getView().getContext().resources.getStringArray(R.array.games_urls).forEachIndexed { index, url ->
                        // Filled by the load action, read by the save action
                        val addonRef = Ref.ObjectRef<Addon>()
                        val addonLoadAction = LoadGameContinuation(url, presenter, index, addonRef)
                        val addonSaveAction = AddonSaveAction(addonRef, presenter)

                        // Each URL is its own task, so the loads run independently and can finish
                        // in any order.
                        BackgroundTaskExecutor.executeBackgroundTask(addonLoadAction, addonSaveAction)
                    }
                }

                "skins" -> {
                    presenter.getView().getContext().resources.getStringArray(R.array.skins_urls).forEach { url ->
                        // Filled by the load action, read by the save action
                        val addonRef = Ref.ObjectRef<Addon>()
                        val addonLoadAction = LoadSkinContinuation(url, addonRef)
                        val addonSaveAction = AddonUpdateAction(addonRef, presenter)

                        BackgroundTaskExecutor.executeBackgroundTask(addonLoadAction, addonSaveAction)
                    }
                }
            }
        } else {
            presenter.getView().showAddons(addons)
        }

        // Tied to viewLifecycleOwner so the callback is removed with the view and a recreated view
        // does not stack a second one.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            MainBackHandler(this))

        // binding.button is the buttonFavorite view passed third to FragmentBinding above.
        binding.button.setOnClickListener(MainClickListener(this))

        // Requires an attached activity, since requireActivity throws otherwise.
        AdsManager.addBannerAd(requireActivity(), binding.banner)
    }

    // Not requireContext(), which calls this override again
    override fun getContext(): Context = requireActivity()
    override fun getNavController() = NavHostFragment.findNavController(this)

    /**
     * Shared by showAddons and onAddonLoaded, so the first addon to arrive already reveals the
     * content.
     */
    private fun showContent() {
        binding.progressBar.visibility = View.INVISIBLE
        binding.constraintLayout.visibility = View.VISIBLE
    }

    override fun onAddonLoaded(addon: Addon) {
        adapter.items.add(addon)
        // The new item is always last: with 3 items before the add, itemCount becomes 4 and
        // position 3 is notified, which animates one row instead of rebinding the whole list.
        val position = adapter.itemCount - 1
        adapter.notifyItemInserted(position)

        showContent()
    }
}
