/*
 * Passes the clicked item's adapter position to a callback.
 */
package main

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Hands the holder's current position to the click callback.
 */
class AddonClickListener(private val onClick: (Int) -> Unit, private val holder: RecyclerView.ViewHolder) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // The position is read at click time, not at bind time, so it tracks where the holder is
        // now.
        onClick(holder.bindingAdapterPosition)
    }
}
