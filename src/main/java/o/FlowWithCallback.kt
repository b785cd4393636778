package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class FlowWithCallback<T>(
    val flow: Flow<Resource<T>>,
    val callback: AccessoryCallback
) {
    /**
     * The companion init runs once, when the companion object is first initialized. It does not
     * run once per instance.
     */
    companion object {
        init {
            // Builds an instance with a loading state and a no-op callback; the result is not kept.
            FlowWithCallback<Nothing>(
                callback = object : AccessoryCallback {
                    override fun onStart() = Unit
                    override fun onAccessory(accessory: UsbAccessory) = Unit
                    override fun onStop() = Unit
                },
                flow = flowOf(Resource.State.Loading())
            )
        }
    }
}
