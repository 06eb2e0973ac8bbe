/*
 * Completion step of the simulated download: the view switches to the open button.
 */
package addon

class RefreshAction(private val presenter: AddonPresenter) : () -> Unit {

    override fun invoke() {
        presenter.view.showOpenButton()
    }
}
