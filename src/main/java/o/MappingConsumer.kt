/*
 * Function object that hands each SpilledVariableFieldMapping to ScriptMapper.map and returns
 * nothing.
 */
package o

object MappingConsumer : (SpilledVariableFieldMapping) -> Unit {

    override fun invoke(item: SpilledVariableFieldMapping) {
        ScriptMapper.map(item)
    }
}
