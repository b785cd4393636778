/*
 * Runs inside a composer group. It resolves the current loader, takes its transform, scale and
 * filter defaults from companion objects, and passes everything to ResourcePlans.remember.
 */
package o;

import kotlin.jvm.functions.Function1;

public final class ResourcePlanFactory {
    // Builds a plan for the payload inside its own composer group, using the default transform, scale and filter value.
    public static final ResourcePlan createPlan(Object payload, ComposerHandle composer) {
        composer.startGroup(-1494234083);
        ResourcePlan.Companion scm = ResourcePlan.Companion;
        Function1<ResourcePlan.State, ResourcePlan.State> graphFactory =
                scm.defaultTransform();

        Scale2.Companion scaleCompanion = Scale2.Companion;
        Scale2 scale2 = Scale2.Companion.defaultScale();

        ContentScope.Companion contentScopeCompanion = ContentScope.Companion;
        int filterValue = ContentScope.Companion.defaultValue();

        // Receives the same composer that opened the group, together with the loader resolved from
        // LoaderProvider.current().
        ResourcePlan scaleRoot = ResourcePlans.remember(
                payload,
                LoaderResolver.resolve(LoaderProvider.current(), composer),
                graphFactory, null, scale2, filterValue, composer, 0);

        // Closes the group opened at the start; the start and end calls must stay paired.
        composer.endGroup();
        return scaleRoot;
    }
}
