/*
 * Starts a save for one fixed index. Each call launches a new coroutine in scope that hands saver
 * and index on, and returns without waiting for it.
 */
package com.prirero.android.universalcapture.ui.container

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.setRumEventMapperdd_sdk_android_release

internal class LaunchParamSaveAction(
  private val scope: CoroutineScope,
  private val saver: setRumEventMapperdd_sdk_android_release,
  private val index: Int,
) : () -> Unit {

  override fun invoke() {
    scope.launch { setRumEventMapperdd_sdk_android_release.ProtoBufTypeBuilder(saver, index) }
  }
}
