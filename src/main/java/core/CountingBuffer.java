/*
 * Pairs four int counters with a StringBuilder; neither field is ever reassigned.
 */
package core;

final class CountingBuffer
{
  private final int[] counts = new int[4];
  private final java.lang.StringBuilder builder = new java.lang.StringBuilder();
}
