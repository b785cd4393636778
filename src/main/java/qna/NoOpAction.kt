/*
 * Zero-argument callback whose invoke does nothing and returns Unit.
 */
package qna

object NoOpAction : Function0<Unit> {
    override fun invoke() {}
}
