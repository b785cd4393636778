package common

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/** A copy of a serializable object that shares nothing with it, made by writing it out and reading it back. */
object DeepCopy {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : Serializable> clone(value: T): T {
        val bytes = ByteArrayOutputStream().also { out -> ObjectOutputStream(out).use { it.writeObject(value) } }
        return ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use { it.readObject() as T }
    }
}
