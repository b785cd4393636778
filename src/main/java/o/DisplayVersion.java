/*
 * Interface with no members that types implement only as a tag.
 */
package o;

public interface DisplayVersion {
}
