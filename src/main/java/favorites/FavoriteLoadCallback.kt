/*
 * Runs after the favourites load: fills the registry, then shows the list.
 */
package favorites

import ads.AddonRegistry
import model.Addon

/**
 * Shows the loaded favourites; a click reads them back from AddonRegistry.pendingAddons, in the same order.
 */
class FavoriteLoadCallback(private val addons: List<Addon>, private val presenter: FavoritePresenter) : () -> Unit {

    override fun invoke() {
        // Clearing first leaves no earlier addons behind, so registry positions match list
        // positions.
        AddonRegistry.pendingAddons.clear()
        AddonRegistry.pendingAddons.addAll(addons)
        presenter.view.showAddons(addons)
    }
}
