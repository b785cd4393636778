/*
 * Single shared Receiver instance, created by passing null to its constructor.
 */
package o

object DefaultReceiver : Receiver(null)
