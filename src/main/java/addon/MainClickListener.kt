/*
 * Click listener that moves the main screen to the favourites screen through its navigation
 * controller.
 */
package addon

import android.view.View
import main.MainView
import master.girl.skins.rb.R

/**
 * The main screen's favourites button: opens the favourites screen.
 */
class MainClickListener(private val view: MainView) : View.OnClickListener {

    override fun onClick(button: View) {
        view.getNavController().navigate(R.id.action_mainFragment_to_favoriteFragment)
    }
}
