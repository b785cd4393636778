/*
 * Logs app-op notes to a Datadog Logger at verbose level through an AppOpsManager callback.
 * Synchronous notes, whether noted or self-noted, are turned into text by
 * AppOpsTracker.invokeIndirect with fixed arguments plus the current time truncated to Int.
 * Asynchronous notes are described by AppOpsTracker.describeAsyncOp.
 */
package app

import android.app.AppOpsManager
import android.app.AsyncNotedAppOp
import android.app.SyncNotedAppOp
import android.util.Log
import com.datadog.android.log.Logger

internal class AppOpsTracker {

    class OpNotedLogger(private val logger: Logger, private val reason: AppOpsTracker) :
        AppOpsManager.OnOpNotedCallback() {

        override fun onNoted(op: SyncNotedAppOp) {
            // The result is cast to String, so any other return type throws ClassCastException
            // before anything is logged.
            val logOpNoted = AppOpsTracker.invokeIndirect(
                arrayOf<Any>(op),
                67987022,
                -67987016,
                System.currentTimeMillis().toInt()
            ) as String
            logger.log(Log.VERBOSE, "onNoted: $logOpNoted")
        }

        /**
         * Self-noted ops use the same conversion as onNoted and differ only in the log prefix.
         */
        override fun onSelfNoted(op: SyncNotedAppOp) {
            val logOpNoted = AppOpsTracker.invokeIndirect(
                arrayOf<Any>(op),
                67987022,
                -67987016,
                System.currentTimeMillis().toInt()
            ) as String
            logger.log(Log.VERBOSE, "onSelfNoted: $logOpNoted")
        }

        override fun onAsyncNoted(asyncOp: AsyncNotedAppOp) {
            logger.log(Log.VERBOSE, "onAsyncNoted: ${AppOpsTracker.describeAsyncOp(asyncOp)}")
        }

    }
}
