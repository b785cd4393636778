/*
 * Suspends while the shared Utils animatable animates to one fixed target.
 */
package o

class UtilsAnimateTo(
    private val utils: Utils,
    private val value: Float
) {

    suspend operator fun invoke() =

        utils.animatable.animateTo(value)

}
