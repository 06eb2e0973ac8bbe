/*
 * Wraps one LoadingImitator.startLoadingImitation call, with its step delay, step progress and
 * callbacks, as a suspend function of a CoroutineScope, so it can serve as a coroutine body.
 */
package ads

import kotlinx.coroutines.CoroutineScope

/**
 * One run of the simulated download, as a coroutine body.
 */
class LoadingImitationCoroutine(
    private val stepDelay: Long,
    private val stepProgress: Int,
    private val onProgress: (Int) -> Unit,
    private val onFinish: () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        LoadingImitator.startLoadingImitation(stepDelay, stepProgress, onProgress, onFinish)
    }
}
