/*
 * Provides one shared rounded shape, built once at class load, with two corner sizes of 4 dp and
 * one of 0 dp.
 */
package o;

public final class CornerShapes {

  private static final RoundedShape SHAPE;

  static {
    SHAPE = new RoundedShape((CornerSize) CornerSizeFactory.create(Dimensions.dp(4.0F)), (CornerSize) CornerSizeFactory.create(Dimensions.dp(4.0F)), (CornerSize) CornerSizeFactory.create(Dimensions.dp(0.0F)));
  }

  public static final RoundedShape getShape() {
    return SHAPE;
  }
}
