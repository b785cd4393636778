/*
 * Builds an Encoder whose directory is image_cache under the application cache directory.
 */
package o

internal object EncoderFactory :
        () -> Encoder {
    override fun invoke(): Encoder = Encoder.Builder().apply {
        directory = FilePath.fromFile(PrireRoApplication.instance
                .cacheDir.resolve("image_cache"))
    }
            .build()
}
