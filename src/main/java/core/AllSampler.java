/*
 * Sampler with a fixed decision: shouldSample always returns true, and toString reports it.
 */
package core;

/** Sampler that samples everything. */
public final class AllSampler
  extends Sampler
{
  @Override
  public final String toString()
  {
    return "AllSampler { sample=true }";
  }
  
  @Override
  public final boolean shouldSample()
  {
    return true;
  }
}
