package o;

/**
 * Marker interface.
 */
public interface BadgeUpdatable { }
