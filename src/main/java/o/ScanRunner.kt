/*
 * Runs an app script, converts its first emitted value to a ScanResult for onResult, sends
 * failures to onError, and calls onFinish on every exit path.
 */
package o

import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.modules.qrscanner.ScanResult
import com.prirero.android.utils.ObjectMapperFactory
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

class ScanRunner(private val executor: AppScriptsExecutor) {
    suspend fun runScan(
        appScript: AppScriptInfo,
        onResult: (ScanResult?) -> Unit,
        onError: (Throwable) -> Unit,
        onFinish: suspend () -> Unit,
    ) {
        try {
            var flowFailed = false
            // catch comes after flowOn, so failures from the script and its conversion on the
            // executor's dispatcher are caught here.
            val scriptResult = ConvertingFlow(executor.executeAppScriptFlow(appScript), ObjectTypeReference())
                .onEach {
                    executor.espressoIdlingResource.markIdle()
                }.flowOn(executor.dispatcher)
                .catch { t ->
                    logError(t, "scanner_nav.scan result error")
                    // Keeps the empty-result branch below from reporting a second error once catch
                    // ends the flow.
                    flowFailed = true
                    onError(t)
                }.firstOrNull()
                ?: run {
                    if (!flowFailed) onError(IOException("No result"))
                    // This returns early, yet finally still calls onFinish.
                    return
                }

            // A result that cannot be read as a ScanResult is passed on as null
            val convertedValue = runCatching {
                ObjectMapperFactory.getMapper()
                    .convertValue(scriptResult, ScanResultTypeReference())
            }
            onResult(convertedValue.getOrNull())
        } catch (e: Exception) {
            // Also gets exceptions thrown by onResult, and cancellation, since
            // CancellationException is an Exception.
            onError(e)
        } finally {
            onFinish()
        }
    }
}
