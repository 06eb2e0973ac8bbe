/*
 * Shared addon lists; currentAddon throws if read before being assigned.
 */
package ads

import model.Addon

object AddonRegistry {
    lateinit var currentAddon: Addon
    val addons: MutableList<Addon> = ArrayList()
    val pendingAddons: MutableList<Addon> = ArrayList()
}
