/*
 * Sends a GET request for the path and headers, discards the response and hands any exception to
 * the error reporter rather than the caller.
 */
package com.prirero.android.fragments.conversation

import common.ErrorReporter
import core.NetworkService

class GetRequestLoader(
  private val service: NetworkService,
  private val path: String,
  private val headers: Map<*, *>,
  private val retry: Boolean
) {

  suspend fun load() {
    try {
      service.request("GET", path, headers = headers, retry = retry)
    } catch (e: Exception) {
      ErrorReporter.logError(e)
    }
  }

}
