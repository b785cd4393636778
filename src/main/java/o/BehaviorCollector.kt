/*
 * Turns each emitted scroll behavior into one action: a short snackbar with its message, a
 * navigation dispatch to the owner, a device status document refresh, or a dependency injection
 * reload.
 */
package o

import androidx.compose.material.SnackbarDuration

import com.prirero.android.models.DeviceStatus

import kotlinx.coroutines.flow.FlowCollector

internal class BehaviorCollector(
    private val key: containsKey,
    private val owner: NestedScrollOwner
) : FlowCollector<ScrollBehavior> {
    override suspend fun emit(value: ScrollBehavior) {
        val scrollBehavior: ScrollBehavior = value

        // The two subtypes that carry data are matched by type first; the refresh and reload
        // values are matched by equality, and any other behavior does nothing.
        if (scrollBehavior is ScrollBehaviorWithSnack) {
            key.ProtoBufTypeBuilder.BuiltInFictitiousFunctionClassFactory(
                scrollBehavior.message,
                null,
                SnackbarDuration.Short
            )
        } else if (scrollBehavior is ScrollBehaviorNavigate) {
            NestedScrollOwner.dispatch(owner, scrollBehavior.target)
        } else if (scrollBehavior == ScrollBehaviorRefresh) {
            DeviceStatus.updateDeviceStatusDocument()
        } else if (scrollBehavior == ReloadEvent) {
            DependencyInjection.getInstance().reload()
        }
    }
}
