/*
 * Declares itself a PageEventSource without adding any members of its own.
 */
package o;

public final class CopticChronology implements PageEventSource {}
