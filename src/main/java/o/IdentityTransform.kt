/*
 * Returns every input value unchanged and performs no transformation.
 */
package o

internal object IdentityTransform : ValueTransform {
    override fun transform(value: TransformInput): TransformInput {
        return value
    }
}
