/*
 * Shows Addon items in a RecyclerView: each row is an inflated item_addon_main wrapped in
 * AddonViewHolder, filled with title, author and picture on bind. Row clicks go to the callback
 * given here.
 */
package main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import master.girl.skins.rb.R
import model.Addon

class AddonAdapter(items: List<Addon>, private val onItemClick: (Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds a copy of the given list, so later changes to the caller's list don't reach the
     * adapter; edits here need a notify call before they appear.
     */
    val items: MutableList<Addon> = ArrayList(items)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_addon_main, parent, false)
        return AddonViewHolder(view, onItemClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates AddonViewHolder.
        val binding = (holder as AddonViewHolder).binding
        val addon = items[position]
        binding.textViewAddonItemMainTitle.text = addon.title
        binding.textViewAddonItemMainAuthor.text =
            String.format(binding.root.context.getString(R.string.by_author), addon.author)
        val imageUrl = addon.imageUrl
        // A null or empty URL shows just the placeholder color, with no network load.
        if (imageUrl == null || imageUrl.isEmpty()) {
            Picasso.get().load(R.color.placeholder).into(binding.imageViewAddonItemMainPicture, null)
        } else {
            Picasso.get().load(imageUrl).placeholder(R.color.placeholder).into(binding.imageViewAddonItemMainPicture, null)
        }
    }

}
