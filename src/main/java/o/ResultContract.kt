package o

import android.content.Context
import android.content.Intent

/**
 * @param <I> input type taken by `createIntent` and `getSynchronousResult`
 * @param <O> result type returned by `parseResult`
 */
public abstract class ResultContract<I, O> {
    public abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Returns a [SynchronousResult] holding the result at once instead of through [parseResult],
     * or null; this default returns null.
     *
     * @param context Context
     * @param input Generic typed input value of this contract
     * @return a `SynchronousResult` containing the result `O` or null
     */
    public open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? = null

    /**
     * Converts a result code and intent to the type `O`.
     *
     * @param resultCode result code delivered with the result
     * @param intent intent delivered with the result
     * @return type specified by generic type `O`
     */
    public abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * Wrapping the value lets a null O mean a real result, apart from a null return, which means
     * there is no synchronous result.
     */
    public class SynchronousResult<T> public constructor(@JvmField public val value: T)
}
