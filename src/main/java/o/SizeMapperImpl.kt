/*
 * Stateless mapper that measures a source's intrinsic extent under the given constraints and turns
 * the result into fixed constraints, while sizes come straight from the source.
 */
package o

object SizeMapperImpl : SizeMapper {
    override fun LayoutScope.computeConstraints(source: TextLayoutSource, constraints: Long): Long {
        val result = source.measureIntrinsic(SizeUtils.extentOf(constraints))
        return SizeUtils.Companion.fixedConstraints(result)
    }

    override fun IntScope.computeSize(source: SizeSource, width: Int): Int {
        return source.sizeFor(width)
    }
}
