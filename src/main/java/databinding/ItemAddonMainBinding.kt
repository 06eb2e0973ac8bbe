/*
 * Holds the title, author and picture views of one main-list item, looked up inside that item's
 * view.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import master.girl.skins.rb.R

/**
 * The views of one item_addon_main list item.
 */
class ItemAddonMainBinding(
    val root: View,
    val textViewAddonItemMainTitle: TextView,
    val textViewAddonItemMainAuthor: TextView,
    val imageViewAddonItemMainPicture: ImageView,
) {
    companion object {
        /**
         * Looks ids up in an existing view without inflating anything, so it fits item views that
         * get recycled.
         */
        fun bind(view: View) = ItemAddonMainBinding(
            view,
            view.findViewById(R.id.textViewAddonItemMainTitle),
            view.findViewById(R.id.textViewAddonItemMainAuthor),
            view.findViewById(R.id.imageViewAddonItemMainPicture),
        )
    }
}
