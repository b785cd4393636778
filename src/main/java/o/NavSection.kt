/*
 * Holds a titled list of named script entries. Each section gets a random UUID id unless one is
 * given.
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

data class NavSection(
    val items: List<Item> = emptyList(),
    val title: String? = null,
    var subtitle: String = "",
    override val id: String = UUID.randomUUID().toString()
) : ScriptObject(id) {

    data class Item(val name: String? = null, val info: AppScriptInfo? = null)
}
