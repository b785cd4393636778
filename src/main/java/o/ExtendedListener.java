package o;

/**
 * Adds no methods; it is a ServiceStarter.Listener under another type name.
 */
public interface ExtendedListener extends ServiceStarter.Listener {
}
