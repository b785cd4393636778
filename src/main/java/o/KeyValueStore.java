package o;

/**
 * Typed store in which each descriptor fixes the value type T for set and both gets; the second
 * get also takes a defaultValue.
 */
public interface KeyValueStore {
    <T> void set(CrashlyticsReportSessionEventApplicationExecutionExceptionBuilder<T> descriptor, T value);

    <T> T get(CrashlyticsReportSessionEventApplicationExecutionExceptionBuilder<T> descriptor);

    <T> T get(CrashlyticsReportSessionEventApplicationExecutionExceptionBuilder<T> descriptor, T defaultValue);
}
