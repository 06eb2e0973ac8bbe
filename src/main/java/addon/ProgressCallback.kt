/*
 * Forwards each progress value of the simulated download to the view.
 */
package addon

class ProgressCallback(private val presenter: AddonPresenter) : (Int) -> Unit {

    override fun invoke(progress: Int) {
        presenter.view.setProgress(progress)
    }
}
