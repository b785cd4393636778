/*
 * Builds a new SessionState on every get call from four providers, asking each for its instance in
 * constructor order: controller, second controller, settings, user. Nothing is cached between
 * calls.
 */
package o;

public final class SessionStateProvider implements InstanceFactory<SessionState> {
    private final InstanceProvider<SessionController> controllerProvider;
    /**
     * Same type as controllerProvider but a separate source; its instance fills the second
     * constructor slot.
     */
    private final InstanceProvider<SessionController> secondControllerProvider;
    private final InstanceProvider<SessionSettings> settingsProvider;
    private final InstanceProvider<SessionUser> userProvider;

    public SessionStateProvider(InstanceProvider<SessionController> controllerProvider, InstanceProvider<SessionController> secondControllerProvider, InstanceProvider<SessionSettings> settingsProvider, InstanceProvider<SessionUser> userProvider) {
        this.controllerProvider = controllerProvider;
        this.secondControllerProvider = secondControllerProvider;
        this.settingsProvider = settingsProvider;
        this.userProvider = userProvider;
    }

    @Override
    public final Object get() {
        return new SessionState(this.controllerProvider.get(), this.secondControllerProvider.get(), this.settingsProvider.get(), this.userProvider.get());
    }
}
