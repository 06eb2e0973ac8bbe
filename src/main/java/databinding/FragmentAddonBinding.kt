/*
 * Finds every view of the addon screen once, when the binding is built from the inflated layout,
 * so screens read them as fields. Each property is non-null, so an id missing from the layout
 * fails at construction rather than at first use.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import master.girl.skins.rb.R

/**
 * The views of fragment_addon.
 */
class FragmentAddonBinding(val root: View) {
    val banner: FrameLayout = root.findViewById(R.id.banner)
    val buttonBack: MaterialButton = root.findViewById(R.id.buttonBack)
    val buttonAddToFavorite: MaterialButton = root.findViewById(R.id.buttonAddToFavorite)
    val buttonAddonDownload: MaterialButton = root.findViewById(R.id.buttonAddonDownload)
    val progressBarAddonInstall: ProgressBar = root.findViewById(R.id.progressBarAddonInstall)
    val textViewProgressStatus: TextView = root.findViewById(R.id.textViewProgressStatus)
    val textViewAddonTitle: TextView = root.findViewById(R.id.textViewAddonTitle)
    val textViewAddonDescription: TextView = root.findViewById(R.id.textViewAddonDescription)
    val textViewAddonAuthor: TextView = root.findViewById(R.id.textViewAddonAuthor)
    val textViewLikes: TextView = root.findViewById(R.id.textViewLikes)
    val textViewDislikes: TextView = root.findViewById(R.id.textViewDislikes)
    val textViewRatingAddon: TextView = root.findViewById(R.id.textViewRatingAddon)
    val ratingBarAddon: RatingBar = root.findViewById(R.id.ratingBarAddon)
    val imageViewAddonPicture: ImageView = root.findViewById(R.id.imageViewAddonPicture)

    companion object {
        // Inflating with no parent means the root's layout_ attributes are not turned into layout
        // parameters; whoever adds root to a container supplies them.
        fun inflate(inflater: LayoutInflater) =
            FragmentAddonBinding(inflater.inflate(R.layout.fragment_addon, null, false))
    }
}
