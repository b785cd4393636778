/*
 * Returns four dp spacing values (start 6, top 12, end 8, bottom 8) cached in the composer. Inside
 * two nested groups, each boxed value is checked for change. A new DpSpacingValues is built and
 * stored only when one has changed or nothing is remembered yet. Each startGroup is matched by an
 * endGroup before returning.
 */
package o;

public final class RememberedFloats {
  public static final RememberedFloats INSTANCE = new RememberedFloats();

  private RememberedFloats() {
  }

  public static DpSpacing rememberFloats(CompositionRecorder composer) {
    composer.startGroup(380403812);
    Object[] inputs = new Object[4];
    float start = DpUnits.of(6.0F);
    float top = DpUnits.of(12.0F);
    float end = DpUnits.of(8.0F);
    float bottom = DpUnits.of(8.0F);
    inputs[0] = DpUnits.box(start);
    inputs[1] = DpUnits.box(top);
    inputs[2] = DpUnits.box(end);
    inputs[3] = DpUnits.box(bottom);
    composer.startGroup(-568225417);
    boolean invalid = false;
    int index = 0;

    Object result;
    for (Object[] array = inputs; index < 4; ++index) {
      Object input = array[index];
      // Uses |= rather than ||, so changed is called on all four inputs even after one has
      // reported a change.
      invalid |= composer.changed(input);
    }

    Object remembered = composer.rememberedValue();
    // Rebuilds when any input changed or the slot still holds the companion's empty marker;
    // otherwise the stored object is returned as is.
    if (invalid || remembered == CompositionRecorder.Companion.getEmpty()) {
      remembered = new DpSpacingValues(start, top, end, bottom, null);
      composer.updateRememberedValue(remembered);
    }

    composer.endGroup();
    result = (DpSpacingValues)remembered;
    composer.endGroup();
    return (DpSpacing)result;
  }
}
