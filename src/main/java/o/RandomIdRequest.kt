/*
 * A request identified by a new random UUID, with an empty sequence.
 */
package o

import java.util.UUID

class RandomIdRequest : RequestBase(UUID.randomUUID().toString(), emptySequence())
