/*
 * Adds no members to HttpReqFunction1 for the same type parameter.
 */
package o;

public interface ParticipantsRemoteDataSource<T> extends HttpReqFunction1<T> {
}
