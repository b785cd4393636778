/*
 * Zero-argument factory that returns a new SessionsRemoteDataSourceImplCompanion on every invoke,
 * with no dependencies passed in.
 */
package o

import kotlin.jvm.internal.Lambda

object SessionsRemoteDataSourceImplCompanionProvider : Lambda<SessionsRemoteDataSourceImplCompanion>(0), Function0<SessionsRemoteDataSourceImplCompanion> {
    override fun invoke(): SessionsRemoteDataSourceImplCompanion {
        return SessionsRemoteDataSourceImplCompanion()
    }
}
