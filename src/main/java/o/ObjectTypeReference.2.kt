package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * A [TypeReference] resolving to Object i.e. Any
 */
class ObjectTypeReference : TypeReference<Any>()
