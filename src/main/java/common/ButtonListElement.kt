/*
 * Holds a list of buttons as a script element. A list-valued property replaces every item by
 * converting it to AppScriptButton through Jackson, copying four fields into ButtonItem and
 * keeping the same id. Other values go to the superclass.
 */
package common

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.AppScriptButton
import com.prirero.android.utils.ObjectMapperFactory
import java.util.UUID

data class ButtonListElement(
  val items: List<ButtonItem>,
  val id: String = UUID.randomUUID().toString()
) : ScriptElement(id, null, null) {

  override fun elementId(): String {
    return id
  }

  override fun withProperty(value: Any, name: String): ScriptElement {
    val mapper = ObjectMapperFactory.getMapper()
    if (value is List<*>) {
      return mapper.convertValue<List<AppScriptButton>>(value, ButtonListType())
        .map { ButtonItem(it.label, it.iconUrl, it.isSelected, it.action) }
        .let { ButtonListElement(it, id = id) }
    }
    return super.withProperty(value, name)
  }

  /**
   * Subclassing TypeReference keeps the generic list type available to Jackson at runtime.
   */
  class ButtonListType : TypeReference<List<AppScriptButton>>()
}
