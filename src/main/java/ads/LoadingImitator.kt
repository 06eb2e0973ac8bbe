package ads

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

object LoadingImitator {
    var progress: Int = 0
    val durationRange: LongRange = LongRange(2150, 5900)
    val stepCountRange: IntRange = IntRange(40, 60)
    val allowedStepCounts: IntRange = IntRange(1, 99)
    var job = Job()
    suspend fun startLoadingImitation(
        delay: Long,
        increment: Int,
        onProgress: (Int) -> Unit,
        onFinish: () -> Unit,
    ) {
        // progress is reset only by the caller, so a run that starts at 100 or more goes straight to
        // onFinish.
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
