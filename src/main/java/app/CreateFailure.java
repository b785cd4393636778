/*
 * Failure type that adds nothing to FailureBase beyond its own distinct class.
 */
package app;

class CreateFailure extends FailureBase {
}
