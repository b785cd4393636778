/*
 * Formats throwables for log messages: getThrowableString renders a throwable, or a short fixed
 * text when any cause in its chain is an UnknownHostException, and appendThrowableString indents
 * that rendering beneath a message. The level methods d, i, w and e each synchronize on the shared
 * lock, and their three-argument forms format the message and throwable first.
 */
package o;

import android.text.TextUtils;
import android.util.Log;

import java.net.UnknownHostException;

import org.checkerframework.dataflow.qual.Pure;

public final class Logs {
  /**
   * Single monitor shared by every locking method here, so their synchronized sections never
   * overlap.
   */
  private static final Object lock = new Object();

  static {
    Sink sink = Sink.NO_OP;
  }

  @Pure
  public static void d() {
    synchronized (lock) {
    }
  }

  @Pure
  public static void i() {
    synchronized (lock) {
    }
  }

  @Pure
  public static void d( String tag,  String message,  Throwable throwable) {
    appendThrowableString(message, throwable);
    synchronized (lock) {
    }
  }

  @Pure
  public static void w() {
    synchronized (lock) {
    }
  }

  @Pure
  public static void i( String tag,  String message,  Throwable throwable) {
    appendThrowableString(message, throwable);
    synchronized (lock) {
    }
  }

  @Pure
  public static void e() {
    synchronized (lock) {
    }
  }

  @Pure
  public static void e( String tag,  String message,  Throwable throwable) {
    appendThrowableString(message, throwable);
    synchronized (lock) {
    }
  }

  @Pure
  public static String getThrowableString(Throwable throwable) {
    synchronized (lock) {
      // Null yields null, which TextUtils.isEmpty treats as empty, so appendThrowableString then
      // returns the message unchanged.
      if (throwable == null) {
        return null;
      }
      Throwable cause = throwable;
      // Walks the whole cause chain, so a network failure wrapped in other exceptions still gets
      // the short text instead of a full stack trace.
      while (cause != null) {
        if (cause instanceof UnknownHostException) {
          return "UnknownHostException (no network)";
        }
        cause = cause.getCause();
      }
      // Trimming drops the trailing newline of the trace and tabs become four spaces, keeping the
      // added indentation even.
      return Log.getStackTraceString(throwable).trim().replace("\t", "    ");
    }
  }

  @Pure
  private static String appendThrowableString( String message,  Throwable throwable) {
    String throwableString = getThrowableString(throwable);
    if (!TextUtils.isEmpty(throwableString)) {
      // Example: message "m" with trace "A\nB" gives "m\n  A\n  B\n", each trace line indented two
      // spaces.
      return message + "\n  " + throwableString.replace("\n", "\n  ") + '\n';
    }
    return message;
  }

  public interface Sink {
    Sink NO_OP = new Sink() {
    };
  }
}
