/*
 * Deprecated interface joining the progress and result callbacks into one type.
 */
package o;

@Deprecated
public interface NativeProgressReporterResultCppProxy extends ProgressCallback, ResultCallback {}
