/*
 * Each call asks the Retrofit instance from Injection to create a new comment service
 * implementation.
 */
package o

import app.SocialFeedCommentService as FeedCommentService

object FeedCommentServiceProvider : () -> FeedCommentService {
    override fun invoke(): FeedCommentService {
        val retrofit = Injection.retrofit
        return retrofit.create(FeedCommentService::class.java)
    }
}
