/*
 * Supplies a fresh ArithmeticException, with no message, on every invoke.
 */
package app

object ArithmeticExceptionProvider : Function0<ArithmeticException> {

    override fun invoke(): ArithmeticException {
        return ArithmeticException()
    }
}
