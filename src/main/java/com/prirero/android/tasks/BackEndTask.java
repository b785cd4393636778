package com.prirero.android.tasks;

import com.prirero.android.concurrent.AsyncTask;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import common.ErrorReporter;

/** This is the Base Class for Back End operations. */
public abstract class BackEndTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /**
     * If true, back end errors are reported when they occur.
     */
    private boolean reportErrors;

    public BackEndTask() {
        reportErrors = true;
    }

    @Override
    public void onError(Throwable t) {
        // Unwrap ExecutionExceptions, the cause is the interesting thing
        if (t instanceof ExecutionException) {
            // Only one level is unwrapped, so an ExecutionException nested inside another is
            // reported as it stands.
            t = t.getCause();
        }

        // See if we have a BackEndException
        if (t instanceof BackEndException) {
            // Subclasses change how back end failures are handled by overriding
            // handleBackEndException. Every other error always goes to the reporter.
            handleBackEndException((BackEndException) t);
        } else {
            ErrorReporter.notifyAndLogException(t);
        }
    }

    /**
     * Default handler: report the back end exception (if reporting is
     * enabled). Subclasses may override and implement specific behaviour.
     *
     * @param e The exception who needs handling.
     */
    public void handleBackEndException(BackEndException e) {
        if (reportErrors) {
            ErrorReporter.notifyAndLogException("An error at communicating to REST service: ", e);
        }
    }

    /**
     * This exception signals an error while accessing the Back End. It
     * states a code for the type of error and a detail message.
     */
    public static class BackEndException extends IOException {
        private static final long serialVersionUID = 3720441522555284487L;

        /** The code for this back end exception. */
        public final int code;

        /** The details string published with this exception. */
        public final String detail;

        /**
         * Creates an IO exception with the code 1136 and uses the code and
         * detail as the basis of its message.
         *
         * @param detail The detail message that provides a plain text context
         *               statement.
         */
        public BackEndException(final String detail, Throwable cause) {
            // Wrapped causes always get code 1136. A detail of "timeout" gives the message "1136;
            // timeout".
            super(1136 + "; " + detail, cause);
            this.code = 1136;
            this.detail = detail;
        }

        /**
         * Creates an IO exception and uses the code and detail as the basis
         * of its message.
         *
         * @param code   The code that indicates which failure it is
         * @param detail The detail message that provides a plain text context
         *               statement.
         */
        public BackEndException(final int code, final String detail) {
            // No cause is attached here. Code 404 with detail "missing" gives "404; missing", and
            // a null detail prints as "null".
            super(code + "; " + detail);
            this.code = code;
            this.detail = detail;
        }
    }
}
