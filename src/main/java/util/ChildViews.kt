/*
 * Looks up a view by id below a root view, without checking the root itself.
 */
package util

import android.view.View
import android.view.ViewGroup

object ChildViews {

    /**
     * Finds the view with the id among the descendants of [root], not the root itself; null when absent.
     */
    fun findChildViewById(root: View, id: Int): View? {
        if (root !is ViewGroup) return null
        for (i in 0 until root.childCount) {
            // findViewById checks each child and that child's subtree; the earliest child with a
            // match wins.
            root.getChildAt(i).findViewById<View>(id)?.let { return it }
        }
        return null
    }
}
