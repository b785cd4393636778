package o

import kotlin.Pair

/**
 * An immutable collection of registered factories and supporting data.
 * Use [Builder] to construct instances of this class.
 */
public class FactoryRegistry private constructor (
  internal val targets: List<TargetHandler>,
  public val typeIntersectors: List<Pair<TypeConverter<*, *>, Class<*>>>,
  public val stopLayouts: List<Pair<TypedComponent<*>, Class<*>>>,
  internal val factories: List<Pair<Stats.Factory<*>, Class<*>>>,
  public val navFunctions: List<NavFunction.Provider>,
) {
  /**
   * Constructs an empty instance.
   */
  public constructor() : this(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())

  /**
   * Returns the first non-null result of a factory at or after [startAtIndex] whose
   * registered class accepts [recordedType], together with that factory's index.
   */
  public fun findStats(recordedType: Any, startFrom: FactoryOptions, container: Container, startAtIndex: Int): Pair<Stats, Int>? {
    // A start at or past the end returns null; a negative start throws.
    for (i in startAtIndex until factories.size) {
      val (delegateFactory, type) = factories[i]
      // Subclasses also match, so registration order decides which factory wins.
      if (type.isAssignableFrom(recordedType.javaClass)) {
        @Suppress("UNCHECKED_CAST") // Guarded by the isAssignableFrom statement above.
        val factory = delegateFactory as Stats.Factory<Any>
        // A null result skips this factory and moves on to later matches.
        val match = factory.create(recordedType, startFrom)
        if (match != null) {
          // The index lets a caller resume from i + 1 to find the next match.
          return Pair(match, i)
        }
        // Else continue.
      }
    }
    return null
  }

  /**
   * Builds a [FactoryRegistry] from registered factories and supporting data.
   */
  public class Builder() {
    private val targets = mutableListOf<TargetHandler>()
    internal val typeIntersectors = mutableListOf<Pair<TypeConverter<*, *>, Class<*>>>()
    internal val stopLayouts = mutableListOf<Pair<TypedComponent<*>, Class<*>>>()
    /**
     * This list is publicly mutable; insertion position sets lookup priority.
     */
    public val factories = mutableListOf<Pair<Stats.Factory<*>, Class<*>>>()
    public val navFunctions = mutableListOf<NavFunction.Provider>()

    /** Constructs a new Builder that is seeded by contents of [seed]. */
    public constructor(seed: FactoryRegistry) : this() {
      targets += seed.targets
      typeIntersectors += seed.typeIntersectors
      stopLayouts += seed.stopLayouts
      // Seed entries come first, so they outrank factories added later to this builder.
      factories += seed.factories
      navFunctions += seed.navFunctions
    }

    /**
     * Builds a [FactoryRegistry] from snapshots of the registered lists.
     */
    public fun build(): FactoryRegistry {
      return FactoryRegistry(
        targets.snapshot(),
        typeIntersectors.snapshot(),
        stopLayouts.snapshot(),
        factories.snapshot(),
        navFunctions.snapshot(),
      )
    }
  }
}
