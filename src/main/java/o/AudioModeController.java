/*
 * Contract for obtaining audio-state providers from an enabled flag and a scope.
 */
package o;

public interface AudioModeController {
    BooleanProvider<AudioState> provide(boolean enabled, b3 scope);

    BooleanProvider<AudioState> provideFor(boolean enabled, b3 scope);
}
