/*
 * Pairs a name with an id that defaults to the most significant 64 bits of a random UUID.
 */
package o

import java.util.UUID

data class AnnotationDeserializer(
    val name : String,
    val id : Long = UUID.randomUUID().mostSignificantBits
) {
    override fun toString(): String {
        return "AnnotationDeserializer(effectTypeIsVoIP=$name, ProtoBufTypeBuilder=$id)"
    }
}
