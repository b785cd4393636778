/*
 * Builds an endpoint from the event's node URL and eid using a static method resolved by
 * reflection. It then posts an empty body to that endpoint and wraps the response in a
 * NetworkResult.
 */
package o

import android.view.KeyEvent
import android.widget.ExpandableListView
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import java.io.IOException
import java.lang.reflect.Method

class RemoveAppearanceBlock(
    private val source: ReactionSource,
    private val event: PrireRoEvent
) {
    suspend operator fun invoke(): NetworkResult<Any> {
        return try {
            val nodeUrl = event.nodeUrl
            val eid = event.eid
            // The endpoint builder is looked up reflectively and cached by id
            val endpoint = try {
                val args = arrayOf<Any?>(nodeUrl, eid)
                // The Method is stored in ReflectionCache under a fixed key, so later calls reuse
                // it and skip resolving the class.
                var method = ReflectionCache.methods[1954096820]
                if (method == null) {
                    val groupPosition = ExpandableListView.getPackedPositionForGroup(0)
                    val groupPosition1 = ExpandableListView.getPackedPositionForGroup(0)
                    method = (ReflectionCache.resolveClass(
                        (groupPosition.compareTo(0L) + 1452).toChar(),
                        groupPosition1.compareTo(0L) + 1883,
                        32 - KeyEvent.getDeadChar(0, 0)
                    ) as Class<*>).getMethod("removeAppearanceStreamGenerator", String::class.java, String::class.java)
                    ReflectionCache.methods[1954096820] = method
                }
                (method as Method).invoke(null, *args) as String
            } catch (e: Throwable) {
                // Reflection wraps errors thrown by the target in InvocationTargetException, so
                // rethrowing the cause exposes the original exception to the outer catch. A
                // non-Exception Throwable is not caught there and leaves invoke.
                throw e.cause ?: e
            }
            // No fields are sent, so the endpoint alone carries the event's node URL and eid.
            val body = emptyMap<String, Any?>()
            
            val response = source.api.postReaction(endpoint, body)
            if (response.isSuccessful) {
                NetworkResult.Success(response.body()!!)
            } else {
                NetworkResult.Error(IOException(response.errorBody()?.string()), response.raw().code)
            }
        } catch (e: Exception) {
            NetworkResult.Error(e)
        }
    }
}
