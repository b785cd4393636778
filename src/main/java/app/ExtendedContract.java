/*
 * Adds no members of its own to BaseContract, only a distinct subtype.
 */
package app;

public interface ExtendedContract extends BaseContract
{
}
