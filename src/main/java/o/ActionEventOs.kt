/*
 * Wraps a PlatformValue whose string form alone decides equality, hashing and display; the string
 * constructor parses through the platform delegate, and current() returns the first item of the
 * delegate's current list.
 */
package o

class ActionEventOs internal constructor (
    val `value`: PlatformValue
) {
    public constructor(primitiveString: String) : this(PlatformDelegateProvider.delegate()
        .parse(primitiveString))

    public override fun equals(other: Any?): Boolean {
        if ((other == null)) {
            return false
        }
        if (other !is ActionEventOs) {
            return false
        }
        if ((this === other)) {
            return true
        }
        // Different underlying values with the same string compare equal.
        return (value.asString() == other.value.asString())
    }

    public override fun hashCode(): Int {
        return value.asString().hashCode()
    }

    public override fun toString(): String {
        return value.asString()
    }


    public companion object {
        public fun current(): ActionEventOs {
            return PlatformDelegateProvider.delegate()
                .currentList().items.get(0)
        }
    }
}
