/*
 * Runs an app script when a view is clicked and reports the outcome through OnResult. When the
 * button has an action with a non-empty path and non-null params, the handler detaches itself from
 * the view and runs the action's script flow on the app scope. It takes the first emitted value: a
 * list becomes follow-up buttons, and a map updates the button's label and icon. The handler is
 * then reattached to the view. Otherwise it only executes appScriptInfo directly, without
 * reporting a result.
 */
package com.prirero.android.models

import common.AppLog
import android.text.TextUtils
import android.view.View
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.utils.ObjectMapperFactory
import o.Injection
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class AppScriptButtonClickListener(
    private val appScriptInfo: AppScriptInfo? = null,
    private val blockInfo: BlockInfo<*, *>? = null,
    private val appScriptButton: AppScriptButton? = null,
    private val viewHolder: BlockCreator.BlockViewHolder? = null,
    private val listener: OnResult? = null,
) : View.OnClickListener {
    /**
     * Callbacks for the button-action path. actions holds the converted buttons for a list result
     * and is empty for a map result.
     */
    interface OnResult {
        fun onSuccess(
            viewHolder: BlockCreator.BlockViewHolder?,
            action: AppScriptButton?,
            blockInfo: BlockInfo<*, *>?,
            actions: List<AppScriptButton>,
        )
        fun onError(
            error: Throwable?,
            viewHolder: BlockCreator.BlockViewHolder?,
            blockInfo: BlockInfo<*, *>?,
        )
    }

    override fun onClick(v: View) {
        try {
            // All three conditions are needed; for example, a button whose action has a path but
            // null params falls through to the appScriptInfo branch.
            if (appScriptButton != null &&
                !TextUtils.isEmpty(appScriptButton.action?.path) &&
                appScriptButton.action?.params != null
            ) {
                // Detaching the handler stops repeated taps from launching the script again while
                // it is still running.
                v.setOnClickListener(null)
                Injection.appScope.launch {
                    val result = Injection.appScriptsExecutor
                        .executeAppScriptFlow<Any>(appScriptButton.action)
                        .catch {
                            // On failure the handler is restored at once so the user can retry.
                            // The flow then completes empty, so result below is null.
                            v.setOnClickListener(this@AppScriptButtonClickListener)
                            listener?.onError(it, viewHolder, blockInfo)
                        }
                        .firstOrNull()
                    if (result != null) {
                        val mapper = ObjectMapperFactory.getMapper()
                        // A result that is neither a list nor a map triggers no callback, but the
                        // handler is still reattached after the delay.
                        if (result is List<*>) {
                            val actions: List<AppScriptButton> =
                                mapper.convertValue(
                                    result,
                                    object : TypeReference<List<AppScriptButton>>() {},
                                )
                            listener?.onSuccess(viewHolder, appScriptButton, blockInfo, actions)
                        } else if (result is Map<*, *>) {
                            // A map result updates the button itself
                            val update: Map<String, Any> =
                                mapper.convertValue(
                                    result,
                                    object : TypeReference<Map<String, Any>>() {},
                                )
                            (update["label"] as? String)?.let { appScriptButton.setLabel(it) }
                            (update["icon_url"] as? String)?.let { appScriptButton.setIconUrl(it) }
                            listener?.onSuccess(viewHolder, appScriptButton, blockInfo, emptyList())
                        }
                        // Reattaching only after 500 ms ignores taps that arrive right after a
                        // successful result.
                        v.postDelayed({ v.setOnClickListener(this@AppScriptButtonClickListener) }, 500L)
                    } else {
                        // Reached when the flow emitted nothing or failed, so the button becomes
                        // clickable again.
                        v.setOnClickListener(this@AppScriptButtonClickListener)
                    }
                }
                // Returning here keeps appScriptInfo from also running for the same click.
                return
            }
            if (appScriptInfo != null) {
                Injection.appScriptsExecutor.executeAppScript(appScriptInfo)
            }
        } catch (ex: java.lang.Exception) {
            // Only errors thrown before the coroutine launches reach this handler; failures inside
            // the flow go to the catch operator instead.
            AppLog.error(ex)
        }
    }
}
