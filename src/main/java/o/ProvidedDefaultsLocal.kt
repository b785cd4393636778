/*
 * Local whose default value comes from a lambda creating a new ProvidedDefaults.
 */
package o

val providedDefaultsLocal: ProvidableLocal<ProvidedDefaults> = LazyProvidableLocal {
    ProvidedDefaults()
}
