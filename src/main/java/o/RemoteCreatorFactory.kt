/*
 * Builds a RemoteCreator from Injection.remoteCreator's builder, swapping its options for a copy
 * made with false.
 */
package o

object RemoteCreatorFactory : () -> RemoteCreator {
    override fun invoke(): RemoteCreator {
        val builder = Injection.remoteCreator.newBuilder()
        builder.options = OptionsHelper.copyWith(builder.options, false)
        return builder.build()
    }
}
