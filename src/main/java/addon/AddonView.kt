/*
 * Screen contract the addon presenter drives: favorite indicator, download progress, the open
 * button and the addon's details.
 */
package addon

import model.Addon
import providers.ContextProvider
import providers.NavControllerProvider

interface AddonView : NavControllerProvider, ContextProvider {

    fun setFavoriteInactive()
    fun setProgress(progress: Int)
    fun setFavoriteActive()
    fun showOpenButton()
    fun showAddon(addon: Addon)
}
