package com.prirero.android.fragments.agenda

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.prirero.android.models.DataSource
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.ds.SourceLoader
import common.AgendaNavContract
import common.ErrorReporter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/** Where a data source load may answer from. */
enum class CacheControlMode {
    CACHE_ONLY
}

/**
 * Loads the agenda's calendar from this data source (from the cache first, as the mode says) and hands
 * it to the agenda; nothing is loaded for a listener without a lifecycle.
 */
fun DataSource.load(arguments: Bundle?, listener: AgendaNavContract.AgendaNavListener, mode: CacheControlMode) {
    val owner = listener as? LifecycleOwner ?: return
    val docId = (listener as? AgendaProvider)?.agendaNavDoc?.id
    val source = this
    owner.lifecycleScope.launch {
        try {
            val info = SourceLoader.forDataSource(source, docId)
                .load<CalendarInfo>(cache = mode == CacheControlMode.CACHE_ONLY)
                .firstOrNull()
            listener.onCalendarInfoLoadedFromDs(info, false, false)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }
}
