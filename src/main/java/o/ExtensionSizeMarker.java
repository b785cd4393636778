package o;

/**
 * Empty marker interface whose only effect is to tag a type that implements it.
 */
public interface ExtensionSizeMarker {
}
