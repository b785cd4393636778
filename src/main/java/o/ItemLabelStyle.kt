/*
 * Builds a composed modifier that clips its graphics layer and then attaches an
 * AnimationSpecObserver driven by a fixed spring spec. Inside the factory, a coroutine scope is
 * remembered for the composition. The observer is remembered next and rebuilt only when that scope
 * changes. Inspector info records the spec only when debug inspection is enabled.
 */
package o

import kotlin.coroutines.EmptyCoroutineContext

fun Modifier.animateItemLabelStyle(): Modifier {
    // The same spec instance goes to both the inspector entry and the observer.
    val animationSpec: AnimationSpec<IntSize> = SpringSpec(1.0f, 1500.0f, null)
    // Lists animationSpec and a null finishedListener, which matches the onFinished value set on
    // the observer below.
    val inspectorInfo: (ModelHolder) -> Unit = if (isDebugInspectorInfoEnabled) {
        { info ->
            info.properties.elements.add(ValueElement("animationSpec", animationSpec))
            info.properties.elements.add(ValueElement("finishedListener", null))
        }
    } else {
        noInspectorInfo
    }
    val factory: (Modifier, Composer, Int) -> Modifier = { modifier, composer, _ ->
        composer.startReplaceableGroup(-843180607)
        // coroutine scope kept for the lifetime of this composition
        composer.startReplaceableGroup(773894976)
        composer.startReplaceableGroup(-492369756)
        var scopeHolder = composer.rememberedValue()
        if (scopeHolder == Composer.Empty) {
            // The scope is created on the first composition only, and the holder keeps it for
            // later recompositions.
            val scope = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
            val holder = CoroutineScopeHolder(scope)
            composer.updateRememberedValue(holder)
            scopeHolder = holder
        }
        composer.endReplaceableGroup()
        val coroutineScope = (scopeHolder as CoroutineScopeHolder).coroutineScope
        composer.endReplaceableGroup()
        // observer is recreated whenever the coroutine scope changes
        composer.startReplaceableGroup(1157296644)
        val scopeChanged = composer.changed(coroutineScope)
        var rememberedObserver = composer.rememberedValue()
        if (scopeChanged || rememberedObserver == Composer.Empty) {
            // The observer is replaced when the scope differs, so it never keeps a scope from an
            // earlier composition.
            rememberedObserver = AnimationSpecObserver(animationSpec, coroutineScope)
            composer.updateRememberedValue(rememberedObserver)
        }
        composer.endReplaceableGroup()
        val animationSpecObserver = rememberedObserver as AnimationSpecObserver
        animationSpecObserver.onFinished = null
        val result = modifier.graphicsLayer(clip = true).then(animationSpecObserver)
        composer.endReplaceableGroup()
        result
    }
    // The factory runs per use site in composition, so each use gets its own scope and observer.
    return composed(inspectorInfo, factory)
}
