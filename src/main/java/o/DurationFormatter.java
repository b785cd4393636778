/*
 * Formats a signed millisecond count as compact text such as "+1h2m3s4ms" and prints it to a
 * PrintWriter. formatDuration splits the value into days, hours, minutes, seconds and
 * milliseconds, and writes each one through appendUnit into a single static char buffer.
 * printSynchronized holds the lock from formatting until the text is copied into a String, because
 * every call shares that buffer.
 */
package o;

import java.io.PrintWriter;

public final class DurationFormatter
{
    private static final Object lock;
    private static char[] buffer;
    
    /**
     * Writes value as up to three digits followed by the unit char, and returns the next free
     * position. Nothing is written when value is 0 and always is false. Once a hundreds digit is
     * written, the tens digit follows even when it is zero, so 105 gives "105".
     */
    private static int appendUnit(final char[] array, int value, final char unit, int pos, final boolean always, final int zeroPad) {
        if (always || value > 0) {
            final int startPos = pos;
            if ((always && zeroPad >= 3) || value > 99) {
                final int digit = value / 100;
                array[pos] = (char)(digit + 48);
                pos++;
                value -= digit * 100;
            }
            if ((always && zeroPad >= 2) || value > 9 || startPos != pos) {
                final int digit = value / 10;
                array[pos] = (char)(digit + 48);
                pos++;
                value -= digit * 10;
            }
            array[pos] = (char)(value + 48);
            array[pos + 1] = unit;
            pos += 2;
        }
        return pos;
    }
    
    private static int formatDuration(long n, final int n2) {
        if (DurationFormatter.buffer.length < n2) {
            DurationFormatter.buffer = new char[n2];
        }
        final char[] buffer = DurationFormatter.buffer;
        // Zero prints just "0", with no sign and no units.
        if (n == 0L) {
            buffer[0] = '0';
            return 1;
        }
        char c;
        if (n > 0L) {
            c = '+';
        }
        else {
            c = '-';
            n = -n;
        }
        final int millis = (int)(n % 1000L);
        int seconds = (int)Math.floor(n / 1000L);
        int days = 0;
        // Example: 3723004 ms gives 4 ms and 3723 s, then 1 h with 123 s left, then 2 m and 3 s,
        // which prints "+1h2m3s4ms".
        if (seconds > 86400) {
            days = seconds / 86400;
            seconds -= 86400 * days;
        }
        int hours = 0;
        if (seconds > 3600) {
            hours = seconds / 3600;
            seconds -= hours * 3600;
        }
        int minutes = 0;
        if (seconds > 60) {
            minutes = seconds / 60;
            seconds -= minutes * 60;
        }
        buffer[0] = c;
        int pos = appendUnit(buffer, days, 'd', 1, false, 0);
        // After the first nonzero field, pos is past 1, so every later field prints even when it
        // is zero; milliseconds always print.
        pos = appendUnit(buffer, hours, 'h', pos, pos != 1, 0);
        pos = appendUnit(buffer, minutes, 'm', pos, pos != 1, 0);
        pos = appendUnit(buffer, seconds, 's', pos, pos != 1, 0);
        pos = appendUnit(buffer, millis, 'm', pos, true, 0);
        buffer[pos] = 's';
        return pos + 1;
    }
    
    private static void printSynchronized(final long n, final PrintWriter printWriter) {
        synchronized (DurationFormatter.lock) {
            final int length = formatDuration(n, 0);
            printWriter.print(new String(DurationFormatter.buffer, 0, length));
        }
    }
    
    public static void print(final long n, final PrintWriter printWriter) {
        printSynchronized(n, printWriter);
    }
    
    /**
     * A zero first argument prints "--"; any other value formats the difference n - n2.
     */
    public static void printRange(final long n, final long n2, final PrintWriter printWriter) {
        if (n == 0L) {
            printWriter.print("--");
        }
        else {
            printSynchronized(n - n2, printWriter);
        }
    }
    
    static {
        lock = new Object();
        DurationFormatter.buffer = new char[24];
    }
}
