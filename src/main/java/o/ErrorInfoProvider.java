package o;

import android.util.Pair;

/**
 * Provides information about an error.
 *
 * @param <T> the type of the error
 */
public interface ErrorInfoProvider<T extends Throwable> {

    /**
     * Returns error information as a pair.
     *
     * @return The error reason as a pair, where first is the code and second the message.
     */
    Pair<Integer, String> getErrorInfo();
}
