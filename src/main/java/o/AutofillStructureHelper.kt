/*
 * Forwards calls to ViewStructure and AutofillValue so callers set autofill ids, types and hints
 * and inspect values in one place.
 */
package o

import android.view.ViewStructure
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue

object AutofillStructureHelper {
    /**
     * Sets the structure's autofill id from a parent id and a virtual child id; it returns Unit.
     */
    fun hasValueSet(structure: ViewStructure, id: AutofillId, virtualId: Int) =
        structure.setAutofillId(id, virtualId)

    fun getAutofillId(structure: ViewStructure) = structure.autofillId

    fun hasAutofillTypeSet(structure: ViewStructure, type: Int) = structure.setAutofillType(type)

    fun setAutofillHints(structure: ViewStructure, hints: Array<String>) =
        structure.setAutofillHints(hints)

    fun isText(value: AutofillValue) = value.isText

    fun isDate(value: AutofillValue) = value.isDate

    fun isList(value: AutofillValue) = value.isList

    fun isToggle(value: AutofillValue) = value.isToggle

    /**
     * Check isText first; textValue throws if the value is not text.
     */
    fun getTextValue(value: AutofillValue): CharSequence = value.textValue
}
