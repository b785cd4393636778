/*
 * Declares no members; implementing it only adds a type that instanceof can test.
 */
package app;

public interface MarkerInterface
{
}
