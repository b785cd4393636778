/*
 * Validates a list of parameter/value pairs kept in observable state. Each update replaces the
 * whole list with an edited copy. The checks read the current list and require that every expected
 * parameter is assigned and that required and email values are acceptable.
 */
package o

import com.prirero.android.attendancescanner.metadata.MetadataParam

class ProspectFormValidator(
    pairs: List<Pair<MetadataParam?, String?>>,
    metadataParams: List<MetadataParam>? = null
) {

    private val metadataParams = metadataParams

    val state = StateFactory.createState(pairs)

    /**
     * An index outside the list matches no pair, so the list is left unchanged.
     */
    fun updateValue(index: Int, value: String) {
        state.value = state.value.mapIndexed { i, pair ->
            if (i == index) {
                pair.copy(second = value)
            } else {
                pair
            }
        }
    }

    /**
     * Assigning a parameter clears it from every other pair, so after this call it sits only at
     * the given index. For example, moving a parameter from pair 0 to pair 2 leaves pair 0 with a
     * null parameter.
     */
    fun setParamAt(index: Int, param: MetadataParam) {

        state.value = state.value.mapIndexed { i, pair ->
            if(i == index) {
                pair.copy(first = param)
            } else if(pair.first == param) {
                pair.copy(first = null)
            } else {
                pair
            }
        }
    }

    fun isValid(): Boolean {
        return containsRequiredParams() && state.value.all { isParamValid(it.first) }
    }

    fun hasRequiredFilled(): Boolean {
        return state.value.filter {
            it.first?.required == true
        }.let { requiredFields ->
            containsRequiredParams() && requiredFields.all { isParamValid(it.first) }
        }
    }

    /**
     * With no expected list this check always passes. Otherwise each expected parameter must be
     * assigned to some pair.
     */
    private fun containsRequiredParams(): Boolean {
        return metadataParams?.let { metadataParams ->
            state.value.map { it.first }.containsAll(metadataParams)
        } ?: true
    }

    fun isParamValid(param: MetadataParam?): Boolean {
        // Uses the first pair holding this parameter, so a null parameter matches the first
        // unassigned pair.
        val paramValue = state.value.find { it.first == param }?.second

        if (param?.required == true) {
            if (paramValue.isNullOrEmpty()) {
                return false
            }
        }

        if (param?.key == "email") {
            val isNotRequired = param.required != true
            val isEmailValid = paramValue != null && paramValue.contains("@")
            // An optional email may be blank, but a filled one needs an "@": "a@b" passes and "ab"
            // fails.
            return (isEmailValid || (isNotRequired && paramValue.isNullOrEmpty()))
        }

        return true
    }

    companion object {
        @JvmStatic
        fun validationMessage(key: String): String? {
            return when (key) {
                "email" -> "leads.universal_capture.validations.email"
                else -> null
            }
        }
    }
}
