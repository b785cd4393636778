/*
 * Decides how media loads recover from IOExceptions: how long to wait before a retry, whether an
 * HTTP error should switch to a fallback, and how many retries each data type gets at minimum. All
 * three methods are pure functions of their arguments and the fixed override value.
 */
package app;

import androidx.media3.common.ParserException;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.upstream.Loader;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class DefaultLoadErrorPolicy implements LoadErrorPolicy {
    private final int overrideMinRetryCount;

    public DefaultLoadErrorPolicy() {
        this((byte) 0);
    }

    /**
     * The marker byte only selects this constructor; overrideMinRetryCount stays -1, which makes
     * minRetryCount use its per-type defaults.
     */
    private DefaultLoadErrorPolicy(byte marker) {
        this.overrideMinRetryCount = -1;
    }

    @Override // LoadErrorPolicy
    public final long retryDelayMs(LoadErrorPolicy.ErrorInfo errorInfo) {
        IOException exception = errorInfo.exception;
        // Parser, missing-file, cleartext, unexpected-loader and out-of-range errors get a fixed
        // sentinel value instead of a delay.
        if ((exception instanceof ParserException) || (exception instanceof FileNotFoundException) || (exception instanceof HttpDataSource.CleartextNotPermittedException) || (exception instanceof Loader.UnexpectedLoaderException) || androidx.media3.datasource.DataSourceException.isCausedByPositionOutOfRange(exception)) {
            return -9223372036854775807L;
        }
        // Linear backoff capped at five seconds: error 1 gives 0 ms, 2 gives 1000 ms, 4 gives 3000
        // ms, and 7 would give 6000 ms but returns 5000.
        return Math.min((errorInfo.errorCount - 1) * 1000, 5000);
    }

    @Override // LoadErrorPolicy
    public final LoadErrorPolicy.FallbackChoice selectFallback(LoadErrorPolicy.FallbackOptions fallbackOptions, LoadErrorPolicy.ErrorInfo errorInfo) {
        IOException exception = errorInfo.exception;
        if (!(exception instanceof HttpDataSource.InvalidResponseCodeException)) {
            return null;
        }
        HttpDataSource.InvalidResponseCodeException invalidResponseCodeException = (HttpDataSource.InvalidResponseCodeException) exception;
        // Only these HTTP status codes can trigger a fallback; any other code, or a non-HTTP
        // error, returns null.
        if (invalidResponseCodeException.responseCode != 403 && invalidResponseCodeException.responseCode != 404 && invalidResponseCodeException.responseCode != 410 && invalidResponseCodeException.responseCode != 416 && invalidResponseCodeException.responseCode != 500 && invalidResponseCodeException.responseCode != 503) {
            return null;
        }
        // Type 1 is preferred and lasts 300000 ms; type 2 is tried only when type 1 is unavailable
        // and lasts 60000 ms.
        if (fallbackOptions.isAvailable(1)) {
            return new LoadErrorPolicy.FallbackChoice(1, 300000L);
        }
        if (fallbackOptions.isAvailable(2)) {
            return new LoadErrorPolicy.FallbackChoice(2, 60000L);
        }
        return null;
    }

    @Override // LoadErrorPolicy
    public final int minRetryCount(int dataType) {
        int configured = this.overrideMinRetryCount;
        // With no override, data type 7 gets 6 retries and every other type gets 3.
        return configured == -1 ? dataType == 7 ? 6 : 3 : configured;
    }
}
