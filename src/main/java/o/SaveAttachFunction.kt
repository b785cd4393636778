package o

/**
 * A sealed interface with no members, whose implementors must share this module and package.
 */
public sealed interface SaveAttachFunction
