/*
 * Abstract base that implements TypeCapabilitiesKt and adds no members.
 */
package o;

public abstract class CapabilityBase implements TypeCapabilitiesKt {}
