/*
 * A check that ignores all five arguments and returns whatever FilterChecks.isEnabled reports.
 */
package o;

public final class FilterableCheck implements FilterChecks.Check {
  @Override
  public final boolean check(int i, int j, int k, int l, int m) {
    return FilterChecks.isEnabled();
  }
}
