/*
 * A single shared predicate for checking whether an index is valid.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuo;

final class ValidIndexChecker implements zbuo {
  static final zbuo INSTANCE = new ValidIndexChecker();

  private ValidIndexChecker() {}

  @Override
  public final boolean zba(int index) {
    // Accepts only the indices 0 through 4; negative values and anything above 4 return false.
    return index == 0
        || index == 1
        || index == 2
        || index == 3
        || index == 4;
  }
}
