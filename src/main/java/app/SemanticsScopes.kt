/*
 * Builds semantics scopes and hands out one shared lazy holder whose initializer returns null.
 */
package app

private val defaultSemanticsLazy: Lazy2<SemanticsScope?> = DefaultLazy2 { null }

fun createSemantics(semantics: Map<String, List<Any?>>?, to: (Any) -> Boolean): SemanticsScope {
    return SemanticsScopeImpl(semantics, to)
}
fun semanticsLazy(): Lazy2<SemanticsScope?> {
    return defaultSemanticsLazy
}
