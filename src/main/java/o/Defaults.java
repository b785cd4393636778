/*
 * Holds one shared instance whose timestamp and time zone are both null.
 */
package o;

import java.util.TimeZone;

final class Defaults {
  static final Defaults INSTANCE = new Defaults();

  final java.lang.Long timestamp;
  final TimeZone timeZone;

  private Defaults() {
    timestamp = null;
    timeZone = null;
  }
}
