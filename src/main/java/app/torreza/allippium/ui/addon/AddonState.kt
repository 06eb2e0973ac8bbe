/*
 * The three states of the addon screen's favourite button.
 */
package app.torreza.allippium.ui.addon

/**
 * The favourite button's state: INACTIVE until the stored state is known, FAVORITE when the addon is
 * stored, ACTIVE when it is not.
 */
enum class AddonState {
    INACTIVE,
    FAVORITE,
    ACTIVE,
}
