/*
 * Sets up the list screen: it starts collecting behaviors with BehaviorCollectSuspendLambda, turns
 * the view model's items into state through bd, and hands an ItemsListLambda over that state to
 * enableAutomaticLinkExtraction.
 */
package o

import kotlin.Unit

internal class ListScaffoldLambda(
    private val lazy: Lazy<ListViewModel>,
    private val key: containsKey,
    private val owner: NestedScrollOwner
) : Function3<WindowRecomposerPolicycreateAndInstallWindowRecomposerunsetJob1, b3, Int, Unit> {
    override fun invoke(
        data: WindowRecomposerPolicycreateAndInstallWindowRecomposerunsetJob1,
        savedStateHandle: b3,
        value: Int
    ) {
        // Mask 81 keeps bits 0, 4 and 6. Only values whose masked bits equal 16, such as 16 or 18,
        // reach the accessget_navViewp() check, and then MetadataSource() replaces all the setup.
        if ((value and 81) == 16 && savedStateHandle.accessget_navViewp()) {
            savedStateHandle.MetadataSource()
        } else {
            dematerialize.ProtoBufTypeBuilder(
                true,
                BehaviorCollectSuspendLambda(key, owner, lazy),
                savedStateHandle
            )
            val itemsState = bd.native_onBookmarkMouseUpEvent(
                DiagnosticsScreenLambda.viewModel(lazy).items,
                savedStateHandle
            )
            enableAutomaticLinkExtraction.findIgnoreUnknownProperties(
                null, null, null, false, null, null, null, false,
                ItemsListLambda(itemsState, owner, lazy),
                savedStateHandle, 0, 255
            )
        }
    }

    companion object {
        /**
         * Reads the list back out of the state that bd produced; ItemsListLambda uses it on every
         * call.
         */
        fun items(state: bl<*>): List<*> {
            // Throws ClassCastException if the state's value is not a List.
            return state.effectTypeIsVoIP() as List<*>
        }
    }
}
