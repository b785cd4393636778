/*
 * Reads step counts for one time range or for a list of ranges and hands the results to an app
 * script. execute first checks activity-recognition permission on the screen's activity, then
 * reads its parameters. A "list" entry takes precedence: it starts one concurrent fetch per range
 * on the injected scope and dispatcher, and the results are reported together through
 * reportStepsBatch. Otherwise plain "from", "to" and "callback" values go through
 * collectNumberOfSteps, whose callback-driven read ends in reportSteps.
 */
package com.prirero.android.functions

import o.PrireRoApplication
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.prirero.android.models.AppScriptInfo
import o.ActivityRecognitionRequestAction
import common.AppLog
import o.Injection
import o.GoogleFitStepSource
import o.StepCountSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class StepsFunction(
        private val scope: CoroutineScope = Injection.appScope,
        private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : PrireRoFunction() {

    override fun execute(screen: Fragment) {
        // Make sure step data may be read before collecting it.
        screen.activity?.let {
            if (GoogleFitStepSource.hasRecognitionSupport() && !GoogleFitStepSource.hasActivityRecognitionPermission(it)) {
                // The direct request with code 1004 is made only when showRationaleDialog returns
                // false; a true result skips it here.
                if (!GoogleFitStepSource.showRationaleDialog(it, false, ActivityRecognitionRequestAction(it))) {
                    ActivityCompat.requestPermissions(it, arrayOf("android.permission.ACTIVITY_RECOGNITION"), 1004)
                }
            } else {
                GoogleFitStepSource.ensurePermissions(it, GoogleFitStepSource.buildFitnessOptions(), false)
            }
        }
        val params = parameters
        if (params != null) {
            // The as? casts give null for values of any other type, a Long for instance, so a
            // request carrying such values is ignored without a message.
            val startTime = params[FROM_PARAM] as? Int
            val endTime = params[TO_PARAM] as? Int
            val appScriptPath = params[CALLBACK_PARAM] as? String
            val list = params[LIST_PARAM] as? List<Map<String, Any>>
            if (list != null) {
                // supervisorScope keeps one failed fetch from cancelling its siblings. The failure
                // is rethrown at await, logged, and that range is left out of the batch.
                scope.launch(dispatcher) { supervisorScope {
                    // Entries missing either bound are dropped. Three entries where the second
                    // lacks "to" start two fetches and yield at most two maps.
                    val stepsDeferred = list.mapNotNull {
                        val singleStartTimeParam = it[FROM_PARAM] as? Int
                        val singleToParam = it[TO_PARAM] as? Int
                        if (singleStartTimeParam != null && singleToParam != null) {
                            async {
                                GoogleFitStepSource.fetchSteps(singleStartTimeParam.toLong(), singleToParam.toLong())
                            }
                        } else {
                            null
                        }
                    }
                    val stepData = ArrayList<Map<String, Any>>()
                    // Awaiting in list order keeps stepData in the order of the requested ranges,
                    // not the order in which fetches complete.
                    stepsDeferred.forEach {
                        try {
                            stepData.add(it.await())
                        } catch (ex: Exception) {
                            AppLog.logException(ex)
                        }
                    }
                    // The whole batch is reported to the callback of the first entry; an empty
                    // list reports nothing.
                    list.firstOrNull()?.let { reportStepsBatch(it[CALLBACK_PARAM] as? String
                            ?: "", stepData) }
                } }
            } else if (startTime != null && endTime != null && appScriptPath != null) {
                collectNumberOfSteps(startTime.toLong(), endTime.toLong(), appScriptPath)
            }
        }
    }

    private fun collectNumberOfSteps(startTime: Long, endTime: Long, appScriptPath: String) {
        GoogleFitStepSource.readSteps(PrireRoApplication.instance, startTime, endTime, object : StepCountSource.StepCallback {
            override fun onValueReady(numOfSteps: Int) {
                reportSteps(numOfSteps, startTime, endTime, appScriptPath)
            }

            // A failed read is only logged, and no script is run for that range.
            override fun onValueError(errorMsg: String?) {
                errorMsg?.let {
                    AppLog.logMessage(it)
                }
            }
        })
    }

    /**
     * Runs the script at appScriptPath with the count and its range bounds; the bounds are passed
     * as Long.
     */
    private fun reportSteps(numOfSteps: Int, startTime: Long, endTime: Long, appScriptPath: String) {
        val params = mapOf(
                STEPS_PARAM to numOfSteps,
                FROM_PARAM to startTime,
                TO_PARAM to endTime
        )

        val info = AppScriptInfo(appScriptPath, params)
        Injection.appScriptsExecutor.executeAppScript(info)
    }

    /**
     * Unlike reportSteps, passes the results as listParams and supplies a handler that logs
     * whatever exception the executor hands it.
     */
    internal fun reportStepsBatch(appScriptPath: String, stepsList: List<Map<String, Any>>) {
        val info = AppScriptInfo(appScriptPath, listParams = stepsList)
        Injection.appScriptsExecutor.executeAppScript(info) {
            AppLog.logException(it)
        }
    }

    companion object {
        const val FROM_PARAM = "from"
        const val TO_PARAM = "to"
        const val CALLBACK_PARAM = "callback"
        const val LIST_PARAM = "list"
        const val STEPS_PARAM = "steps"
    }

}
