/*
 * Holds one named field's optional enabled flag, hint and error, each mutable.
 */
package o

data class ActivationFormState(
    val name: String,
    var enabled: Boolean? = null,
    var hint: String? = null,
    var error: String? = null
) : BaseFormState() {
    /**
     * An empty companion lets extension functions be declared on ActivationFormState itself.
     */
    companion object
}
