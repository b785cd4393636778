/*
 * Callback that stores a style and two ints. When accepted, it casts the given object to
 * SelectedFont and applies those three values to it, so any other object type throws
 * ClassCastException.
 */
package o;

public final class SelectedFontApplier implements CallbackRegistry.Callback {

  public final SelectedFont.Style style;
  public final int firstArgument;
  public final int secondArgument;

  public SelectedFontApplier(SelectedFont.Style style, int firstArgument, int secondArgument) {
    this.style = style;
    this.firstArgument = firstArgument;
    this.secondArgument = secondArgument;
  }

  @Override
  public final void accept(Object object) {
    ((SelectedFont) object).apply(this.style, this.firstArgument, this.secondArgument);
  }
}
