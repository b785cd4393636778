/*
 * Immutable holder for a non-null object, with equality and hashing delegated to that object.
 */
package o;

final class IdentifierImpl extends Identifier {
  private final Object value;

  IdentifierImpl(Object value) {
    // Rejecting null up front lets equals and hashCode call the value's methods without null
    // checks.
    if (value == null) {
      throw new NullPointerException("Null value");
    }
    this.value = value;
  }

  @Override
  public final Object getValue() {
    return this.value;
  }

  @Override
  public final String toString() {
    return new StringBuilder("Identifier{value=").append(this.value).append("}").toString();
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Compares against any Identifier through getValue, not only other IdentifierImpl instances.
    if (obj instanceof Identifier) {
      Identifier that = (Identifier) obj;
      return this.value.equals(that.getValue());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return 1000003 ^ this.value.hashCode();
  }
}
