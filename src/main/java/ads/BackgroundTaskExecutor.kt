/*
 * Runs a suspending task on the IO dispatcher, then calls onFinish on the main thread once the
 * task returns.
 */
package ads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object BackgroundTaskExecutor {
    /**
     * Parent of every launched coroutine; cancelling it stops running tasks and skips their
     * onFinish.
     */
    var job = Job()
    fun executeBackgroundTask(task: suspend () -> Unit, onFinish: () -> Unit) {
        CoroutineScope(Dispatchers.Main + job).launch(Dispatchers.IO) {
            task()
            withContext(Dispatchers.Main) {
                onFinish()
            }
        }
    }
}
