package o

import com.prirero.android.utils.RenderValues

/** Makes the person's dynamic extensions and the event's config readable to the navs that render them. */
object NavLoader {
    fun loadDynamic(dynamicExtensions: Map<String, Any>, config: Map<String, Any>) {
        RenderValues.updateValues(dynamicExtensions + mapOf("config" to config))
    }
}
