/*
 * Marks the addon as not favorite in the view after a removal completes.
 */
package addon

class ShowNotFavoriteAction(private val presenter: AddonPresenter) : () -> Unit {

    override fun invoke() {
        presenter.view.setFavoriteInactive()
    }
}
