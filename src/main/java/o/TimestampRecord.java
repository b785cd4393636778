/*
 * Stores three long values with a getter and setter for each, plus clear.
 */
package o;

public interface TimestampRecord {
    void setThird(long value);

    long getFirst();

    void setFirst(long value);

    long getSecond();

    void setSecond(long value);

    long getThird();

    void clear();
}
