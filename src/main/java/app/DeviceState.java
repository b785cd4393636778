/*
 * Device state combining model and attribute views, created through a builder whose build returns
 * this combined type.
 */
package app;

public interface DeviceState extends StateModel, StateAttributes {
    public interface Builder extends StateModel.Builder<Builder>, AttributeBuilder<Builder> {
        @Override
        DeviceState build();
    }

    static Builder builder() {
        return new com.pspdfkit.internal.g9();
    }
}
