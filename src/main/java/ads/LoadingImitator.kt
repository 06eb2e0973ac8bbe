package ads

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

object LoadingImitator {
    private var progress: Int = 0
    private val delayRange: LongRange = LongRange(2150, 5900)
    private val stepRange: IntRange = IntRange(40, 60)
    private val incrementRange: IntRange = IntRange(1, 99)
    private var scope = Job()
    suspend fun startLoadingImitation(
        delay: Long,
        increment: Int,
        onProgress: (Int) -> Unit,
        onFinish: () -> Unit,
    ) {
        // progress is never reset, so after one full run later calls skip straight to onFinish.
        if (progress < 100) {
            do {
                kotlinx.coroutines.delay(delay)
                // increment must be positive to end the loop; progress can pass 100, e.g. 97 + 5
                // gives 102.
                progress += increment
                withContext(Dispatchers.Main) { onProgress(progress) }
            } while (progress < 100)
        }
        withContext(Dispatchers.Main) {
            onFinish()
        }
    }
}
