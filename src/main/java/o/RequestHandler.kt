/*
 * Handler contract: accepts decides whether a request applies, and load returns its typed result.
 */
package o

abstract class RequestHandler private constructor() {

    abstract fun <T> load(request: Request<T>): T

    abstract fun accepts(request: Request<*>): Boolean
}
