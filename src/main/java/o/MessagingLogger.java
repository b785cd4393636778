/*
 * Gives implementers a default send-failure handler that logs the message and throwable under a
 * fixed tag.
 */
package o;

import common.AppLog;

public interface MessagingLogger {
    String TAG = MessagingLogger.createTag();

    default void onSendFailure(Throwable th) {
        AppLog.error(TAG, "Failed to send the message: " + th.getMessage(), th);
    }

    private static String createTag() {
        return "MessagingView";
    }
}
