/*
 * Binds an item_addon_main row and sends clicks on its root through AddonClickListener, along with
 * this holder and the callback.
 */
package main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemAddonMainBinding

class AddonViewHolder(view: View, onClick: (Int) -> Unit) : RecyclerView.ViewHolder(view) {

    val binding = ItemAddonMainBinding.bind(view)

    init {
        binding.root.setOnClickListener(AddonClickListener(onClick, this))
    }

}
