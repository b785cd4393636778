/*
 * Builds a RemoteCreator for the application from three parts: an Encoder from EncoderFactory, a
 * component registry chosen by API level, and the injected HTTP client as call factory.
 */
package o

import android.os.Build

import okhttp3.Call

object RemoteCreatorWithCacheFactory : () -> RemoteCreator {
    override fun invoke(): RemoteCreator {
        return RemoteCreator.Builder(
                PrireRoApplication.instance
        ).apply {
            // lazy defers EncoderFactory, so the cache directory is only resolved when the encoder
            // is first read.
            encoder = lazy(EncoderFactory)
            registry = FactoryRegistry.Builder()
                    .apply {
                        // API 28+ registers its own factory, older versions the legacy one
                        if (Build.VERSION.SDK_INT >= 28) {
                            factories.add(Api28Component.Factory())
                        }
                        else {
                            factories.add(LegacyComponent.Factory())
                        }
                    }
                    .build()
            // lazyOf wraps a value that already exists, so httpClient() runs right away, unlike
            // the encoder.
            callFactory = lazyOf<Call.Factory>(Injection.httpClient())
        }
                .build()
    }
}
