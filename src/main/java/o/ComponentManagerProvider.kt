/*
 * Supplies a fresh ComponentManager on each invoke, as a zero-argument function object.
 */
package o

import kotlin.jvm.internal.Lambda

import com.prirero.android.di.ComponentManager

object ComponentManagerProvider : Lambda<ComponentManager>(0), Function0<ComponentManager> {
    override fun invoke(): ComponentManager {
        return ComponentManager()
    }
}
