package o

internal val head = object : Modifier.Node() {
      override fun toString(): String = "<Head>"
    }.also {
      // Setting -1 turns on every flag bit of the head node.
      it.setFlags(-1)
    }

internal fun compareModifiers(
    previous: Modifier.Element,
    next: Modifier.Element,
): Int =
    when {
      previous == next -> 2 // The same modifier is the same thing
      previous::class == next::class -> 1 // same type, different value
      else -> 0 // different modifiers
    }

// Collects every element of the chain, walking it with an explicit stack
internal fun flattenModifiers(
    root: Modifier,
    result: ItemList<Modifier.Element>
): ItemList<Modifier.Element> {
    val size = result.size
    val pending = ItemList(arrayOfNulls<Modifier>(size))
    pending.add(root)
    while (pending.size != 0) {
        // Pops the last entry, so pending works as a stack.
        val current = pending.removeAt(pending.size - 1)
        when(current) {
            is ModifierPair -> {
                // second is pushed after first and so popped first; its elements reach result
                // earlier.
                pending.add(current.first)
                pending.add(current.second)
            }
            is Modifier.Element -> result.add(current)
            else -> current.all {
                // Returning true lets all continue through every element.
                result.add(it)
                true
            }
        }
    }
    return result
}

internal fun TreeBuilder.attach(
    node: Modifier.Node
): Modifier.Node {
    return this.update(node)
}
