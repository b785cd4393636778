/*
 * Returns the feature flag from Repository's config, throwing IllegalStateException when the
 * instance, config or flag is null.
 */
package o

fun isRepositoryFeatureEnabled(): Boolean {
    val el = Repository.instance
    el?.let {
        return it.config?.featureEnabled
                ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
    }
    throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
}
