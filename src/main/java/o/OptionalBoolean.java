/*
 * Boolean that may be absent, rebuilt from a Bundle through CREATOR. The Bundle stores a set flag
 * and, when it is set, the value. Equality and hash cover both fields, so an absent value never
 * equals a present false.
 */
package o;

import android.os.Bundle;

import java.util.Arrays;

public final class OptionalBoolean extends BundleableValue {
  private static final String FIELD_SET =
      (String) EncodedStrings.decode(new Object[] {Integer.valueOf(1)}, 1012211416, -1012211415, 1);
  private static final String FIELD_VALUE =
      (String) EncodedStrings.decode(new Object[] {Integer.valueOf(2)}, 1012211416, -1012211415, 2);
  public static final BundleConvertible.Creator<OptionalBoolean> CREATOR =
      new BundleConvertible.Creator<OptionalBoolean>() {
        @Override
        public OptionalBoolean fromBundle(Bundle bundle) {
          // Rejects a bundle whose type field is missing or not 0, since 0 is the only tag this
          // creator accepts.
          if (bundle.getInt(OptionalBoolean.FIELD_TYPE, -1) != 0) {
            throw new IllegalArgumentException();
          }
          // Without the set flag, any stored value is ignored and an empty instance is returned.
          if (bundle.getBoolean(OptionalBoolean.FIELD_SET, false)) {
            return new OptionalBoolean(bundle.getBoolean(OptionalBoolean.FIELD_VALUE, false));
          }
          return new OptionalBoolean();
        }
      };
  private final boolean value;
  private final boolean hasValue;

  public OptionalBoolean() {
    this.hasValue = false;
    this.value = false;
  }

  /**
   * This constructor is private, so the shown code builds present values only through CREATOR.
   */
  private OptionalBoolean(final boolean value) {
    this.hasValue = true;
    this.value = value;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {this.hasValue,
        Boolean.valueOf(this.value)});
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof OptionalBoolean)) {
      return false;
    }
    final OptionalBoolean other = (OptionalBoolean) obj;
    return this.value == other.value
        && this.hasValue == other.hasValue;
  }
}
