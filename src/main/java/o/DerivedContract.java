/*
 * Marker interface that extends BaseContract and adds no members of its own.
 */
package o;

public interface DerivedContract extends BaseContract {
}
