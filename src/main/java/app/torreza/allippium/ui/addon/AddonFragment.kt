/*
 * Shows the addon held in AddonRegistry.currentAddon with its rating, vote counts and picture, and
 * toggles whether it is a favorite. On view creation it fills the fields, starts a background
 * favorite check, attaches a banner ad and wires the buttons. Each favorite task goes to
 * BackgroundTaskExecutor as a background coroutine paired with a follow-up action.
 * presenter.state, set by setFavoriteActive and setFavoriteInactive, decides whether a press saves
 * or removes. setProgress and showOpenButton swap between a progress display and the download
 * button.
 */
package app.torreza.allippium.ui.addon

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import addon.AddonPresenter
import addon.AddonView
import addon.CheckIsFavoriteCoroutine
import addon.FavoriteStateAction
import addon.RemoveFromFavoritesCoroutine
import addon.SaveToFavoritesCoroutine
import addon.ShowFavoriteAction
import addon.ShowNotFavoriteAction
import addon.ViewClickHandler
import com.squareup.picasso.Picasso
import model.Addon
import ads.AddonRegistry
import ads.AdsManager
import ads.BackgroundTaskExecutor
import ads.LoadingImitator
import ads.formatCompact
import kotlin.jvm.internal.Ref
import master.girl.skins.rb.R
import databinding.FragmentAddonBinding

class AddonFragment : Fragment(), AddonView{
    /**
     * Built at field initialization with this fragment as its view; its state field records the
     * favorite status that the favorite button reads.
     */
    val presenter = AddonPresenter(this)
    lateinit var binding: FragmentAddonBinding

    companion object {
        /**
         * Used to cut the rating text: an inclusive range covering four characters.
         */
        val digitRange = 0..3
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAddonBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        // Cancels the shared LoadingImitator job when the view is torn down, before the superclass
        // cleanup runs.
        LoadingImitator.job.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.view.showAddon(AddonRegistry.currentAddon)
        // Look up in the background whether the shown addon is already a favorite
        val addon = AddonRegistry.currentAddon
        // One mutable flag is handed to both the check and the follow-up action, so the two share
        // the same value.
        val isFavorite = Ref.BooleanRef()
        BackgroundTaskExecutor.executeBackgroundTask(
            CheckIsFavoriteCoroutine(isFavorite, presenter, addon)::invoke,
            FavoriteStateAction(isFavorite, presenter)
        )
        AdsManager.addBannerAd(requireActivity(), binding.banner)
        binding.buttonAddonDownload.setOnClickListener(ViewClickHandler(this))
        binding.buttonBack.setOnClickListener{ presenter.view.getNavController().popBackStack() }
        binding.buttonAddToFavorite.setOnClickListener{
            // INACTIVE is grouped with FAVORITE, so only ACTIVE, which setFavoriteInactive sets,
            // leads to saving.
            when (presenter.state){
                AddonState.INACTIVE, AddonState.FAVORITE -> {
                    context.sendToast(R.string.addon_remove_favorite)
                    BackgroundTaskExecutor.executeBackgroundTask(RemoveFromFavoritesCoroutine(presenter)::invoke, ShowNotFavoriteAction(presenter))
                }
                AddonState.ACTIVE -> {
                    context.sendToast(R.string.addon_add_to_favorite)
                    BackgroundTaskExecutor.executeBackgroundTask(SaveToFavoritesCoroutine(presenter)::invoke, ShowFavoriteAction(presenter))
                }
            }
        }
    }

    override fun getNavController(): NavController = findNavController()

    /**
     * FAVORITE makes the next press of the favorite button remove the addon.
     */
    override fun setFavoriteActive() {
        presenter.state = AddonState.FAVORITE
        binding.buttonAddToFavorite.icon = ContextCompat.getDrawable(requireContext(), R.drawable.icon_favorite_active)
    }

    /**
     * ACTIVE here means not a favorite, so the next press saves it.
     */
    override fun setFavoriteInactive() {
        presenter.state = AddonState.ACTIVE
        binding.buttonAddToFavorite.icon = ContextCompat.getDrawable(requireContext(), R.drawable.icon_favorite_inactive)
    }

    /**
     * This returns a non-null context and throws IllegalStateException when the fragment is
     * detached. The toast calls above rely on it. It asks the activity: requireContext() calls
     * getContext(), this override, again.
     */
    override fun getContext(): Context = requireActivity()

    /**
     * Shows the progress bar and percent text and hides the download button; for 42 the text is
     * the percent string formatted with 42. showOpenButton undoes this.
     */
    override fun setProgress(progress: Int) {
        binding.progressBarAddonInstall.progress = progress
        binding.textViewProgressStatus.text = getString(R.string.percent).format(progress)
        binding.progressBarAddonInstall.visibility = View.VISIBLE
        binding.textViewProgressStatus.visibility = View.VISIBLE
        binding.buttonAddonDownload.visibility = View.INVISIBLE
    }

    override fun showOpenButton() {
        binding.buttonAddonDownload.text = getString(R.string.open)
        binding.buttonAddonDownload.visibility = View.VISIBLE
        binding.progressBarAddonInstall.visibility = View.INVISIBLE
        binding.textViewProgressStatus.visibility = View.INVISIBLE
    }

    override fun showAddon(addon: Addon) {
        // This is the share of likes scaled to 0..5. For example, 30 likes and 10 dislikes give
        // 0.75 * 5 = 3.75. With no votes at all the rating is 0.
        val rating = if (addon.likes + addon.dislikes == 0) 0f else addon.likes.toFloat() / (addon.likes + addon.dislikes) * 5

        binding.textViewAddonTitle.text = addon.title

        binding.textViewAddonDescription.text = addon.description

        binding.textViewAddonAuthor.text = getString(R.string.by_author, addon.author)

        binding.textViewLikes.text = formatCompact(addon.likes)
        binding.textViewDislikes.text = formatCompact(addon.dislikes)

        binding.textViewRatingAddon.text = rating.toString().run{
            // Numbers longer than three characters keep their first four, so 3.3333333 becomes
            // 3.33, while 3.75 and 5.0 stay as they are.
            if (length > digitRange.last) substring(digitRange) else this
        }

        binding.ratingBarAddon.rating = rating

        // With a null or empty URL the image view is left untouched.
        addon.imageUrl?.let {
            if (it.isNotEmpty()) {
                Picasso.get()
                    .load(it)
                    .placeholder(R.color.placeholder)
                    .into(binding.imageViewAddonPicture)
            }
        }
    }
}
