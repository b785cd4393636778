package o

import com.prirero.android.utils.RenderValues
import common.TemplateRenderer

/** Opens a prirero:// link, its placeholders filled from the given values. */
object PrireRoUrlHandler {
    fun openUrl(values: RenderValues, navigator: AppNavigator, url: String) {
        navigator.navigate(TemplateRenderer.render(url, values) ?: return)
    }
}
