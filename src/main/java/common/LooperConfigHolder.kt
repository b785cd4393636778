/*
 * Supplies the LooperConfig given at construction as this LooperConfigState's looper.
 */
package common

internal class LooperConfigHolder(private val looper: LooperConfig) :
    LooperConfigState() {

    override fun getLooper(): LooperConfig {
        return looper
    }

}
