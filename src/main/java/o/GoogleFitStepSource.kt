package o

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.request.DataReadRequest
import com.prirero.android.R
import common.AppLog
import common.TranslationHelper
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * This class is a service that interfaces with the Google Fitness API to
 * subscribe to step count data, retrieve the data, and report it via
 * [StepCountSource.StepCallback].
 */
object GoogleFitStepSource : StepCountSource {

    fun hasRecognitionSupport(): Boolean =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    // Checks if the ACTIVITY_RECOGNITION permission has been granted by the app.
    fun hasActivityRecognitionPermission(activity: Activity): Boolean {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACTIVITY_RECOGNITION) ==
                PackageManager.PERMISSION_GRANTED
    }

    // Creates and returns FitnessOptions configured for step count delta and
    // distance delta data types.
    fun buildFitnessOptions(): FitnessOptions {
        return FitnessOptions.builder()
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .addDataType(DataType.TYPE_DISTANCE_DELTA, FitnessOptions.ACCESS_READ)
                .build()
    }

    // Checks the permissions for Google Fitness and requests them if necessary.
    fun ensurePermissions(activity: Activity, options: FitnessOptions, isActivityBased: Boolean) {
        if (!GoogleSignIn.hasPermissions(
                        GoogleSignIn.getLastSignedInAccount(activity), options)) {
            val action: () -> Unit = Function0@{
                requestFitnessPermissions(activity, options)
            }
            // When the dialog is shown, the request waits for its OK button, and Cancel requests
            // nothing. Otherwise the request is made right away.
            if (!showRationaleDialog(activity, isActivityBased, action)) {
                requestFitnessPermissions(activity, options)
            }
        }
    }

    // Requests the Google Fitness permissions for the last signed-in account.
    fun requestFitnessPermissions(activity: Activity, options: FitnessOptions) {
        // The result comes back to the activity under request code 1003.
        GoogleSignIn.requestPermissions(
                activity,
                1003,
                GoogleSignIn.getLastSignedInAccount(activity),
                options)
    }

    // Shows a rationale dialog to explain why a permission is needed and runs
    // the given action if the user agrees. Returns whether the dialog was shown.
    fun showRationaleDialog(activity: Activity, force: Boolean, action: () -> Unit): Boolean {
        // A forced call never shows the dialog, so the caller handles the permission request
        // itself.
        if (RationaleHelper.isRationaleEnabled() && !force) {
            AlertDialog.Builder(activity, R.style.CustomDialogTheme)
                    .setTitle(RationaleHelper.Dialog.Strings.titleText())
                    .setPositiveButton(TranslationHelper.getInstance().translate("general.ok")) { _, _ ->
                        // User-defined action to be performed when the "OK" button is clicked.
                        action()
                    }
                    .setNegativeButton(TranslationHelper.getInstance().translate("general.cancel"), null)
                    .setMessage(RationaleHelper.Dialog.Strings.messageText())
                    .create()
                    .show()
            return true
        }
        return false

    }

    fun subscribeToDataType(context: Activity, dataType: DataType) {
        val googleSignInAccount = GoogleSignIn.getLastSignedInAccount(context)
        // This throws if no account has signed in. Success or failure of the subscription is only
        // logged and never returned.
        Fitness.getRecordingClient(context, googleSignInAccount!!).subscribe(dataType).addOnCompleteListener { twask ->
            if (twask.isSuccessful) {
                AppLog.log("StepManager - Successfully subscribed to data type: ${dataType.name}")
            } else {
                AppLog.error(
                        "StepManager - There was a problem subscribing to data type ${dataType.name}: ${twask.exception}")
            }
        }
    }

    // Reads step count data from Google Fitness API within the specified time
    // range and calls the provided callback.
    override fun readSteps(context: Context, from: Long, to: Long, callback: StepCountSource.StepCallback) {

        // With no signed-in account no request is made and only the error callback runs.
        val acc = GoogleSignIn.getLastSignedInAccount(context)
        if (acc != null) {
            val request = buildRequest(from, to)
            Fitness.getHistoryClient(context, acc).readData(request).addOnSuccessListener { response ->
                var count = 0
                // Bucketed data is preferred. Loose data sets are read only when no bucket came
                // back, and a response with neither still reports 0 steps as a success.
                if (response.buckets.size > 0) {
                    for (bucket in response.buckets) {
                        for (dataSet in bucket.dataSets) {
                          count = countSteps(dataSet.dataPoints, count)
                        }
                    }
                } else if (response.dataSets.size > 0) {
                    for (dataSet in response.dataSets) {
                        count = countSteps(dataSet.dataPoints, count)
                    }
                }

                callback.onValueReady(count)
            }.addOnFailureListener { ex ->
                callback.onValueError(ex.message)
            }
        } else {
            callback.onValueError("GoogleSignInAccount is Null")
            AppLog.error("StepManager - GoogleSignIn is Null, did u call StepManager.init()?")
        }
    }

    // Reads step count data using coroutines and returns a map with the results.
    suspend fun fetchSteps(from: Long, to: Long): Map<String, Any> {
        // Each callback resumes the continuation once, so a result map or an exception always ends
        // the suspension.
        return suspendCoroutine { cont ->
            val context = PrireRoApplication.instance
            readSteps(context, from, to, object : StepCountSource.StepCallback {
                override fun onValueReady(steps: Int) {
                    val metrics = mapOf<String, Any>(
                            "from" to from,
                            "to" to to,
                            "steps" to steps
                    )
                    cont.resume(metrics)
                }

                override fun onValueError(msg: String?) {
                    // A null message from either error path becomes this fixed text, so the
                    // coroutine always fails with a non-null message.
                    val errMsg = msg ?: "StepManager - GoogleSignIn is Null, did u call StepManager.init() ?"
                    cont.resumeWithException(Exception(errMsg))
                }

            })
        }
    }

    /**
     * The time range is read as epoch seconds and cut into one-minute buckets, so a 7200-second
     * range asks for 120 buckets. Only the derived "estimated_steps" stream from Google Play
     * services is aggregated.
     */
    private fun buildRequest(from: Long, to: Long): DataReadRequest {
        val dataSource = DataSource.Builder()
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setType(DataSource.TYPE_DERIVED)
                .setStreamName("estimated_steps")
                .setAppPackageName("com.google.android.gms")
                .build()

        return DataReadRequest.Builder()
                .aggregate(dataSource, DataType.AGGREGATE_STEP_COUNT_DELTA)
                .bucketByTime(1, TimeUnit.MINUTES)
                .setTimeRange(from, to, TimeUnit.SECONDS)
                .build()
    }

    // Counts the steps from a list of data points and adds them to an existing count.
    fun countSteps(dataPoints: List<DataPoint>, count: Int): Int {
        var result = count
        for (dataPoint in dataPoints) {
            if (dataPoint.originalDataSource.streamName != "user_input") {
                for (field in dataPoint.dataType.fields) {
                    val steps = dataPoint.getValue(field).asInt()
                    result += steps
                }
            }
        }
        return result
    }
}
