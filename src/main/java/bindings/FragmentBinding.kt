/*
 * Groups the views that the main and favourites list screens share, so one type serves both. Each
 * secondary constructor takes its layout's views in that layout's order and keeps only the shared
 * ones. The main screen puts its content layout in constraintLayout, and the favourites screen
 * puts its head there.
 */
package bindings

import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton

/**
 * The views of the two list screens, each built from its own layout's views in its own order.
 */
class FragmentBinding(
    val root: ConstraintLayout,
    val banner: FrameLayout,
    val button: MaterialButton,
    val constraintLayout: ConstraintLayout,
    val progressBar: ProgressBar,
    val recyclerView: RecyclerView,
) {
    /**
     * Set only by the favourites constructor, so reading it from a main-screen binding throws
     * because it was never initialised.
     */
    lateinit var textViewNoFavorites: TextView

    /** The main screen: the content holds the list. */
    constructor(
        root: ConstraintLayout, banner: FrameLayout, button: MaterialButton, content: ConstraintLayout,
        head: ConstraintLayout, progressBar: ProgressBar, recyclerView: RecyclerView, title: TextView,
    ) : this(root, banner, button, content, progressBar, recyclerView)

    /** The favourites screen, with its "no favourites" text. */
    constructor(
        root: ConstraintLayout, banner: FrameLayout, button: MaterialButton, head: ConstraintLayout,
        progressBar: ProgressBar, recyclerView: RecyclerView, title: TextView, noFavorites: TextView,
    ) : this(root, banner, button, head, progressBar, recyclerView) {
        textViewNoFavorites = noFavorites
    }
}
