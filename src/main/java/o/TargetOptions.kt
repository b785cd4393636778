/*
 * Describes a target either by an int id or by a name, along with four flags and four ints. The
 * secondary constructor derives the id from the name and also records the name, while
 * Builder.build picks the name path whenever a name is set. Equality and hashing include the name,
 * so name-built and id-built options differ even with matching ids.
 */
package o

class TargetOptions(
    val boolA: Boolean,
    val boolB: Boolean,
    internal val targetId: Int,
    internal val boolC: Boolean,
    internal val boolD: Boolean,
    val intA: Int,
    val intB: Int,
    val intC: Int,
    val intD: Int,
) {

    /**
     * Stays null for options made through the primary constructor.
     */
    var targetName: String? = null
    constructor(
        boolA: Boolean,
        boolB: Boolean,
        targetName: String,
        boolC: Boolean,
        boolD: Boolean,
        intA: Int,
        intB: Int,
        intC: Int,
        intD: Int
    ) : this(
        boolA,
        boolB,
        // The id is derived from the name's key
        Destination.keyFor(targetName).hashCode(),
        boolC,
        boolD,
        intA,
        intB,
        intC,
        intD
    ) {
        // Set after delegation, so two names whose derived ids collide still give unequal options.
        this.targetName = targetName
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass instance never equals a base one.
        if (other == null || this::class.java != other::class.java) return false
        other as TargetOptions
        return boolA == other.boolA &&
                boolB == other.boolB &&
                targetId == other.targetId &&
                targetName == other.targetName &&
                boolC == other.boolC &&
                boolD == other.boolD &&
                intA == other.intA &&
                intB == other.intB &&
                intC == other.intC &&
                intD == other.intD
    }

    override fun hashCode(): Int {
        // Flags count as 1 or 0; for example, boolA true and boolB false give 31 * 1 + 0 = 31
        // after this step and the next.
        var result = if (boolA) 1 else 0
        result = 31 * result + (if (boolB) 1 else 0)
        result = 31 * result + targetId
        // A null name hashes to 0 here.
        result = 31 * result + targetName.hashCode()
        result = 31 * result + (if (boolC) 1 else 0)
        result = 31 * result + (if (boolD) 1 else 0)
        result = 31 * result + intA
        result = 31 * result + intB
        result = 31 * result + intC
        result = 31 * result + intD
        return result
    }

    class Builder {

        /**
         * Unset flags default to false and unset ids and ints to -1.
         */
        internal var boolA = false
        internal var boolB = false
        var targetId = -1
        var targetName: String? = null
        var boolC = false
        var boolD = false
        var intA = -1
        var intB = -1
        var intC = -1
        var intD = -1

        fun build(): TargetOptions {
            // A set name takes precedence, and any targetId on the builder is then ignored because
            // the id is derived from the name.
            return targetName?.let {
                TargetOptions(
                    boolA = boolA,
                    boolB = boolB,
                    targetName = targetName!!,
                    boolC = boolC,
                    boolD = boolD,
                    intA = intA,
                    intB = intB,
                    intC = intC,
                    intD = intD
                )
            } ?: run {
                // Without a name, the builder's targetId is used as is, which stays -1 if it was
                // never assigned.
                TargetOptions(
                    boolA = boolA,
                    boolB = boolB,
                    targetId = targetId,
                    boolC = boolC,
                    boolD = boolD,
                    intA = intA,
                    intB = intB,
                    intC = intC,
                    intD = intD
                )
            }
        }
    }
}
