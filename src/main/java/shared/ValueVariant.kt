/*
 * A closed set of variants: a bare long and two wrappers around one.
 */
package shared

sealed interface ValueVariant : VariantBase {

    class PropertiesHolder(val properties: LongValue) : ValueVariant

    class LongValue(val value: Long) : ValueVariant

    class LongWrapper(val value: LongValue) : ValueVariant
}
