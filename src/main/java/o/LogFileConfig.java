/*
 * Holds a log file, its logging mode and the list of entries for it.
 */
package o;

import java.io.File;
import java.util.ArrayList;

public final class LogFileConfig {
    File file;
    LogMode mode = LogMode.DEFAULT;
    ArrayList<LogEntry> entries = new ArrayList<>();
}
