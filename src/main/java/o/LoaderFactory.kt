/*
 * A zero-argument function object; each invoke builds a new ContentLoader, and INSTANCE is one
 * shared factory.
 */
package o

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class LoaderFactory : Lambda<ContentLoader>(0), Function0<ContentLoader> {
    override fun invoke(): ContentLoader {
        return ContentLoader()
    }

    companion object {
        @JvmField
        val INSTANCE = LoaderFactory()
    }
}
