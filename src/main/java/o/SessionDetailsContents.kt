package o

/**
 * Wraps this node as a [SessionDetailsContent].
 */
public fun DetailsNode.toSessionDetailsContent(): SessionDetailsContent {
    // Each call creates a new wrapper around this same node.
    return NodeSessionDetailsContent(this)
}
