/*
 * Stored no-argument action that passes false for its flag, then reports the start's name and the
 * entry's info to the callback.
 */
package o

import com.prirero.android.models.AppScriptInfo

internal class ScriptInfoInvoker(
    private val callback: (String, AppScriptInfo?) -> Unit,
    private val start: DnsStart,
    private val entry: DnsStart.Entry,
    private val flag: am<Boolean>
) : () -> Unit {

    override fun invoke() {
        ScriptInfoScreen.setFlag(this.flag, false)
        // The info may be null, as the callback's parameter type allows.
        this.callback(this.start.name, this.entry.info)
    }
}
