/*
 * Applies a favorite flag, filled in earlier by a background lookup, to the view: true lights the
 * favorite indicator, false clears it.
 */
package addon

import kotlin.jvm.internal.Ref

class FavoriteStateAction(
    private val state: Ref.BooleanRef,
    private val presenter: AddonPresenter
) : () -> Unit {

    override fun invoke() {
        if (state.element) {
            presenter.view.setFavoriteActive()
        } else {
            presenter.view.setFavoriteInactive()
        }
    }
}
