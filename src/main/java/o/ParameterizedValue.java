/*
 * Pairs a value with the source, key and arguments it came from. Through ValueTarget it exposes
 * only the value, and its text form is whatever its source renders. The nested Invocation source
 * renders as the formatted name followed by the target, formatted in default style, inside
 * parentheses, for example name(target).
 */
package o;

final class ParameterizedValue implements ValueTarget {
  private ValueSources.Source source;
  private Object key;
  private Object value;
  private Object[] args;

  public ParameterizedValue(ValueSources.Source source, Object key, Object value, Object[] args) {
    this.source = source;
    this.key = key;
    this.value = value;
    this.args = args;
  }

  @Override
  public final Object getValue() {
    return value;
  }

  @Override
  public final String toString() {
    return source.toString();
  }

  public static final class Invocation implements ValueSources.Source {
    private String name;
    private InvocationTarget target;
    private TargetOwner owner;
    private int index;

    public Invocation(int index, String name, InvocationTarget target, TargetOwner owner) {
      this.name = name;
      this.target = target;
      this.owner = owner;
      this.index = index;
    }

    @Override
    public final String toString() {
      NameStyle arg = NameStyle.DEFAULT;
      // The target must also implement FormattableTarget, otherwise this cast throws
      // ClassCastException while building the text.
      return new StringBuffer()
              .append(NameStyle.format(name))
              .append("(")
              .append(((FormattableTarget)target).format(arg))
              .append(")").toString();
    }
  }
}
