/*
 * Adds no methods to PublisherType and only gives it a named subtype.
 */
package o;

public interface PublisherVideoType extends PublisherType {
}
