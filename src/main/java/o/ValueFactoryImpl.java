/*
 * Builds a Value on each create call by passing the stored label and a fresh ValueOptions to the
 * stored builder.
 */
package o;

final class ValueFactoryImpl extends ValueFactory {
    private Value.Builder builder;
    private ValueLabel label;

    ValueFactoryImpl(Value.Builder notificationModule, ValueLabel analyticsModule) {
        builder = notificationModule;
        label = analyticsModule;
    }

    @Override
    final Value create() {
        return builder.build(label, new ValueOptions());
    }
}
