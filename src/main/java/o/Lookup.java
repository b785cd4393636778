/*
 * Base for lookups that find a result by name and apply a profile.
 */
package o;

public abstract class Lookup {
    public abstract LookupResult find(String name);

    public abstract void apply(Profile profile, OutputWriter writer);
}
