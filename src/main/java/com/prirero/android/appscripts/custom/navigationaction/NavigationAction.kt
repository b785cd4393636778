/*
 * Sealed base for navigation actions. Both hooks default to null, so each subclass overrides only
 * the entry point it handles. The helpers wrap a list of method/params maps under a single
 * "events" key.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import core.ConfigurationManager
import common.TranslationHelper
import java.lang.reflect.InvocationTargetException

sealed class NavigationAction {
    open fun handleSourceLoad(event: PrireRoEvent,
                              appScriptInfo: AppScriptInfo,
                              trHelper: TranslationHelper,
                              configurationManager: ConfigurationManager): Map<String, Any?>? = null

    /**
     * These exceptions are declared for Java callers of handleAppScript; the base body itself
     * returns null without throwing.
     */
    @Throws(ClassNotFoundException::class,
            IllegalAccessException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class)
    open fun handleAppScript(event: PrireRoEvent,
                             appScriptInfo: AppScriptInfo,
                             trHelper: TranslationHelper): Map<String, Any?>? = null
}

/**
 * A script's answer that runs these functions ("method" and "params" maps), as the node's answer does.
 */
fun wrapAsMapOfEvents(events: List<Map<String, Any?>>): Map<String, Any> = mapOf("events" to events)

/**
 * The JVM name keeps this extension from clashing with the top-level function, which would
 * otherwise compile to the same static signature.
 */
@JvmName("wrapListAsMapOfEvents")
fun List<Map<String, Any?>>.wrapAsMapOfEvents(): Map<String, Any> = wrapAsMapOfEvents(this)
