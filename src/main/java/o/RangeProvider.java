/*
 * Answers both Density floats by asking provider for its current value on each call, so replacing
 * provider changes results at once. provider starts as DefaultDensitySource.INSTANCE.
 */
package o;

public final class RangeProvider implements Density {
    public RangeState state;
    public DensitySource provider = (DensitySource) DefaultDensitySource.INSTANCE;

    @Override
    public final float ProtoBufTypeBuilder() {
        return this.provider.current().ProtoBufTypeBuilder();
    }

    @Override
    public final float BuiltInFictitiousFunctionClassFactory() {
        return this.provider.current().BuiltInFictitiousFunctionClassFactory();
    }
}
