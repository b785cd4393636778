/*
 * Factory functions fill in default arguments and pass them straight to the TimedResponse,
 * RepeatSpec and FloatPair constructors.
 */
package o

import androidx.compose.animation.core.RepeatMode

fun <T> createResponse(statusCode: Int = 300, descriptor: Int = 0, body: ResponseBody = BodyDefaults.standard()): TimedResponse<T> {
    return TimedResponse(statusCode, descriptor, body)
}
fun <T> createRepeat(
    parameterRepeat: RepeatTarget,
    verb: RepeatMode = RepeatMode.Restart,
    duration: Long = run {
        // The result of this call is discarded, so the default duration is 0L.
        DurationKind.defaultKind()
        0L
    }
): RepeatSpec<T> {
    return RepeatSpec(parameterRepeat, verb, duration)
}
fun <T> createFloatPair(first: Float = 1f, second: Float = 1500f, classOfT: T? = null): FloatPair<T> {
    return FloatPair(first, second, classOfT)
}
