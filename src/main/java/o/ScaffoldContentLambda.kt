/*
 * Builds the scaffold content. Unless the composer may skip, it sets up a lazy holder for
 * DiagnosticsSettingsViewModel from the activity and remembers the scaffold state. It passes both,
 * with the activity, into the composable lambdas given to the scaffold. getViewModel reads the
 * view model from such a lazy holder.
 */
package o

import kotlin.Lazy

internal class ScaffoldContentLambda(
    private val scroll: DiagnosticsSettingsActivity
) : (UiComposer, Int) -> Unit {
    override fun invoke(composer: UiComposer, changed: Int) {
        // Changed 2 masked by 11 gives 2 and may skip; changed 3 gives 3 and always composes.
        if ((changed and 11) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val u = this.scroll
            val factory = ViewModelFactoryLambda(u)
            val `class` = DiagnosticsSettingsViewModel::class
            val storeProvider = ViewModelStoreLambda(u)
            val extrasProvider = ViewModelCreationExtrasLambda(u)
            // The lazy holder is built from the activity-backed store, factory and extras
            // providers and is handed to ListScaffoldLambda without being read here.
            val viewModelLazy = LazyViewModel(`class`, storeProvider, factory, extrasProvider)
            val rememberScaffoldState = ScaffoldComposables.rememberState(composer)
            ScaffoldComposables.scaffold(
                null,
                rememberScaffoldState,
                ComposableLambdas.composableLambda(composer, 2045546338, ScrollBackButtonLambda(scroll)),
                null,
                null,
                null,
                0,
                false,
                null,
                false,
                null,
                0.0f,
                0L,
                0L,
                0L,
                0L,
                0L,
                ComposableLambdas.composableLambda(
                    composer,
                    156999707,
                    ListScaffoldLambda(viewModelLazy, rememberScaffoldState, scroll)
                ),
                composer,
                384,
                12582912,
                131065
            )
        }
    }

    companion object {
        @JvmStatic
        fun getViewModel(lazy: Lazy<DiagnosticsSettingsViewModel>): DiagnosticsSettingsViewModel {
            return lazy.value
        }
    }
}
