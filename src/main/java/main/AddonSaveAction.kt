/*
 * If the shared Ref holds an addon, starts UpdateIfExistsContinuation through the executor and
 * passes the addon to the view. With an empty Ref it does nothing.
 */
package main

import ads.BackgroundTaskExecutor
import ads.UnitAction
import kotlin.jvm.internal.Ref
import model.Addon

class AddonSaveAction(private val addonRef: Ref.ObjectRef<Addon>, private val presenter: MainPresenter) : () -> Unit {
    override fun invoke() {
        addonRef.element?.let {
            BackgroundTaskExecutor.executeBackgroundTask(UpdateIfExistsContinuation(presenter, it), UnitAction)
            presenter.getView().onAddonLoaded(it)
        }
    }

}
