/*
 * Exposes a name and a description as strings.
 */
package o;

public interface Labeled {

    String getName();

    String getDescription();
}
