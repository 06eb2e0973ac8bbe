/*
 * Flips the favorite state of the current addon from the registry. A true flag removes it in the
 * background and then shows it as not favorite; a false flag inserts it and then shows it as
 * favorite.
 */
package addon

import ads.BackgroundTaskExecutor
import kotlin.jvm.internal.Ref

class FavoriteToggleAction(
    private val state: Ref.BooleanRef,
    private val presenter: AddonPresenter,
) : () -> Unit {

    override fun invoke() {
        if (state.element) {
            BackgroundTaskExecutor.executeBackgroundTask(RemoveFromFavoritesCoroutine(presenter)::invoke, ShowNotFavoriteAction(presenter))
        } else {
            BackgroundTaskExecutor.executeBackgroundTask(SaveToFavoritesCoroutine(presenter)::invoke, ShowFavoriteAction(presenter))
        }
    }
}
