package o

/**
 * Pairs a class with a function that creates instances of it.
 */
public class FactoryEntry <T : Creatable>(internal val type: Class<T>, internal val factory: (CreationContext) -> T) {
}
