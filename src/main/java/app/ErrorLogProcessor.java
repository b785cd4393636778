/*
 * Copies error details from a log context map into the fields of a log entry.
 */
package app;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

public final class ErrorLogProcessor implements LogProcessor {
    @Override
    public final void log(final Map<String, ?> context, final LogEntry param) {
        // A Throwable under "error.object" wins. It sets the error flag and writes the message,
        // class name and full stack trace, and the return skips "message".
        if (context.get("error.object") instanceof Throwable) {
            final Throwable throwable = (Throwable)context.get("error.object");
            param.status.hasError = true;
            param.putField("error.msg", throwable.getMessage());
            param.putField("error.type", throwable.getClass().getName());
            final StringWriter sw = new StringWriter();
            throwable.printStackTrace(new PrintWriter(sw));
            param.putField("error.stack", sw.toString());
            return;
        }
        if (context.get("message") instanceof String) {
            // Only the text is copied here; hasError is left as it was.
            param.putField("error.msg", (String)context.get("message"));
        }
    }
}
