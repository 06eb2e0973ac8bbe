/*
 * Screen contract: shows an addon list, receives one loaded addon, and inherits navigation and
 * context access.
 */
package main

import model.Addon
import providers.ContextProvider
import providers.NavControllerProvider

interface MainView:NavControllerProvider,
    ContextProvider {

    fun showAddons(addons:List<Addon>)

    fun onAddonLoaded(addon:Addon)

}
