/*
 * Single-method interface that supplies an int value on demand.
 */
package internal;

interface IntValueProvider {
    int value();
}
