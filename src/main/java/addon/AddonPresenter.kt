/*
 * Keeps the addon view and the favourite state, which starts at INACTIVE.
 */
package addon

import app.torreza.allippium.ui.addon.AddonState

/**
 * Holds the addon screen and the favourite state that its button acts on.
 */
class AddonPresenter(val view: AddonView) {
    var state = AddonState.INACTIVE
}
