/*
 * Builds a ScopedValue from the scope's value and ignores the factory parameters.
 */
package o;

public final class ParameterHandler implements InstanceFactory {
    @Override
    public final Object create(FactoryScope scope, FactoryParameters parameters) {
        return new ScopedValue(scope.value);
    }
}
