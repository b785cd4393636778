/*
 * Each call returns a new FeedVideoConfig built with no arguments.
 */
package o

object FeedVideoConfigProvider : () -> FeedVideoConfig {
    override fun invoke(): FeedVideoConfig {
        return FeedVideoConfig()
    }
}
