/*
 * Gives an aspect ratio for the image held by plan: when plan's current state is the
 * effectTypeIsVoIP case, two measures of its value are divided, and any other state yields 1.
 */
package o

internal class AspectRatioProvider(private val plan: ResourceEventPlan): () -> Float {
    override fun invoke(): Float {
        val overriddenState = (plan.OverwritingInputMerger as bl<*>).effectTypeIsVoIP()
        return when (overriddenState) {
            is ResourceEventPlan.BuiltInFictitiousFunctionClassFactory.effectTypeIsVoIP -> {
                // Example: measures of 1200 and 800 give 1.5.
                successHandler.BuiltInFictitiousFunctionClassFactory(overriddenState.effectTypeIsVoIP.effectTypeIsVoIP()) /
                    successHandler.ProtoBufTypeBuilder(overriddenState.effectTypeIsVoIP.effectTypeIsVoIP())
            }
            else -> 1f
        }
    }

}
