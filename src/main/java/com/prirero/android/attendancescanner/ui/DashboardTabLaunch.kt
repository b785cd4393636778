/*
 * Passes pagerState and index on; being suspend, it must run in a coroutine, as
 * DashboardTabItemClick launches it.
 */
package com.prirero.android.attendancescanner.ui

import o.setRumEventMapperdd_sdk_android_release

suspend fun scrollPagerToIndex(pagerState: setRumEventMapperdd_sdk_android_release, index: Int) {
    setRumEventMapperdd_sdk_android_release.ProtoBufTypeBuilder(pagerState, index)
}
