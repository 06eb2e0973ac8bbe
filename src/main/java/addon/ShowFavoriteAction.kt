/*
 * Marks the addon as favorite in the view after a save completes.
 */
package addon

class ShowFavoriteAction(private val presenter: AddonPresenter) : () -> Unit {

    override fun invoke() {
        presenter.view.setFavoriteActive()
    }
}
