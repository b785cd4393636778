/*
 * Single-method interface mapping one string argument to a LookupResult.
 */
package o;

public interface SubstringProvider
{
    LookupResult substringAfter(final String p0);
}
