/*
 * Holds one animation spec, built once when the class loads from fixed arguments and returned
 * unchanged by getAnimationSpec.
 */
package o;

public final class AnimationSpecs {
    private static final FloatPair<DurationUnit2> animationSpec = AnimationSpecsKt.createSpec(0.0f, 400.0f, DurationUnit2.box(DurationUnitDefaults.valueFor(DurationUnit2.Companion)), 1);

    public static final FloatPair getAnimationSpec() {
        return animationSpec;
    }
}
