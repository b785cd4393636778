/*
 * A Jackson type reference to Any, for converting into a plain object.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

internal class ObjectTypeReference : TypeReference<Any>()
