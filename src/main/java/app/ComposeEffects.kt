/*
 * Registers effects with a group-based composer. Each helper opens an outer and an inner group
 * with fixed keys, asks the composer whether any key changed, and stores a fresh effect as the
 * remembered value when one did or the slot still holds the empty marker. Function variants wrap a
 * scope-taking callback in ScopedEffect, while effect variants pair a suspend block with the
 * composer's effect coroutine context in CoroutineEffect. rememberCoroutineScope instead builds a
 * scope from the composer's context and a caller context.
 */
package app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

import kotlin.coroutines.CoroutineContext

val sharedEffectScope: ComposeScope = ComposeScope()

/**
 * Records function as a side effect inside its own group, which is closed right after, so nothing
 * else lands in it.
 */
fun observeFunction(function: () -> Unit, composer: GroupComposer) {
    composer.startGroup(-1288466761)
    composer.recordSideEffect(function)
    composer.endGroup()
}

fun rememberFunction(key1: Any?, capture: (ComposeScope) -> DisposeHandle, composer: GroupComposer) {
    composer.startGroup(-1371986847)
    composer.startGroup(1157296644)
    val invalid = composer.changed(key1)
    val remembered = composer.rememberedValue()
    // A new effect is stored when a key changed or nothing has been remembered yet
    if (invalid || remembered === GroupComposer.emptyMarker()) {
        composer.updateRememberedValue(ScopedEffect(capture))
    }
    // Groups close innermost first, mirroring the order in which they were opened.
    composer.endGroup()
    composer.endGroup()
}

fun rememberFunctionByTwoKeys(
    key1: Any?,
    key2: Any?,
    capture: (ComposeScope) -> DisposeHandle,
    composer: GroupComposer
) {
    composer.startGroup(1429097729)
    composer.startGroup(511388516)
    // `or` is Boolean's non-short-circuit infix, so changed runs for key2 even when key1 already
    // changed, giving one changed call per key on every pass.
    val invalid = composer.changed(key1) or composer.changed(key2)
    val remembered = composer.rememberedValue()
    if (invalid || remembered === GroupComposer.emptyMarker()) {
        composer.updateRememberedValue(ScopedEffect(capture))
    }
    composer.endGroup()
    composer.endGroup()
}

fun rememberFunctionByThreeKeys(
    key1: Any?,
    key2: Any?,
    key3: Any?,
    capture: (ComposeScope) -> DisposeHandle,
    composer: GroupComposer
) {
    composer.startGroup(-1239538271)
    composer.startGroup(1618982084)
    val invalid = composer.changed(key1) or composer.changed(key2) or composer.changed(key3)
    val remembered = composer.rememberedValue()
    if (invalid || remembered === GroupComposer.emptyMarker()) {
        composer.updateRememberedValue(ScopedEffect(capture))
    }
    composer.endGroup()
    composer.endGroup()
}

fun rememberEffect(
    key1: Any?,
    block: suspend CoroutineScope.() -> Unit,
    composer: GroupComposer
) {
    composer.startGroup(1179185413)
    // The context is read inside the outer group but before the inner one, so it is fetched on
    // every call even when no new effect is stored.
    val applyContext = composer.effectCoroutineContext()
    composer.startGroup(1157296644)
    val invalid = composer.changed(key1)
    val remembered = composer.rememberedValue()
    if (invalid || remembered === GroupComposer.emptyMarker()) {
        composer.updateRememberedValue(CoroutineEffect(applyContext, block))
    }
    composer.endGroup()
    composer.endGroup()
}

fun rememberEffectByTwoKeys(
    key1: Any?,
    key2: Any?,
    block: suspend CoroutineScope.() -> Unit,
    composer: GroupComposer
) {
    composer.startGroup(590241125)
    val applyContext = composer.effectCoroutineContext()
    composer.startGroup(511388516)
    val invalid = composer.changed(key1) or composer.changed(key2)
    val remembered = composer.rememberedValue()
    if (invalid || remembered === GroupComposer.emptyMarker()) {
        composer.updateRememberedValue(CoroutineEffect(applyContext, block))
    }
    composer.endGroup()
    composer.endGroup()
}

fun rememberEffectByThreeKeys(
    key1: Any?,
    key2: Any?,
    key3: Any?,
    block: suspend CoroutineScope.() -> Unit,
    composer: GroupComposer
) {
    composer.startGroup(-54093371)
    val applyContext = composer.effectCoroutineContext()
    composer.startGroup(1618982084)
    val invalid = composer.changed(key1) or composer.changed(key2) or composer.changed(key3)
    val remembered = composer.rememberedValue()
    if (invalid || remembered === GroupComposer.emptyMarker()) {
        composer.updateRememberedValue(CoroutineEffect(applyContext, block))
    }
    composer.endGroup()
    composer.endGroup()
}

fun rememberEffectByKeys(
    keys: Array<out Any?>,
    block: suspend CoroutineScope.() -> Unit,
    composer: GroupComposer
) {
    composer.startGroup(-139560008)
    val applyContext = composer.effectCoroutineContext()
    // The loop runs over a copy, so the caller's array is not read after this point; an empty keys
    // array leaves invalid false, so a new effect is stored only when the slot is empty.
    val inputs = keys.copyOf()
    composer.startGroup(-568225417)
    var invalid = false
    for (key in inputs) {
        invalid = invalid or composer.changed(key)
    }
    val remembered = composer.rememberedValue()
    if (invalid || remembered === GroupComposer.emptyMarker()) {
        composer.updateRememberedValue(CoroutineEffect(applyContext, block))
    }
    composer.endGroup()
    composer.endGroup()
}

fun rememberCoroutineScope(context: CoroutineContext, composer: GroupComposer): CoroutineScope {
    // A context that already carries a job yields a scope whose job has failed
    if (context[Job] != null) {
        // Rather than throwing, the error is carried by a job that is already completed
        // exceptionally, so coroutines launched in the returned scope start cancelled.
        val job = Job()
        job.completeExceptionally(
            IllegalArgumentException(
                "CoroutineContext supplied to " +
                        "rememberCoroutineScope may not include a parent job"
            )
        )
        return CoroutineScope(job)
    }
    val composeContext = composer.effectCoroutineContext()
    // Later elements replace earlier ones with the same key: the new Job, a child of the
    // composer's job or a root job when there is none, overrides the composer's job, and context
    // can override any other element such as the dispatcher.
    val scopeContext = composeContext + Job(composeContext[Job]) + context
    return CoroutineScope(scopeContext)
}
