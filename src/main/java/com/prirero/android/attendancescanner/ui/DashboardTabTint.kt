/*
 * Function object that shows the resource from item.resourceId in tintColor: it resolves the id
 * through the composer and passes the result to dExternalSyntheticLambda0.ProtoBufTypeBuilder. It
 * skips, as DashboardTabContent does, when the masked flags equal 2 and the composer agrees.
 */
package com.prirero.android.attendancescanner.ui

import o.b3
import o.dExternalSyntheticLambda0
import o.zip_mazbYpA

private class DashboardTabTint(
    private val item: PaxListTab,
    private val tintColor: Long,
) : (b3, Int) -> Unit {

    override fun invoke(composer: b3, changed: Int) {
        if ((changed and 0xb) == 2 && composer.accessget_navViewp()) {
            composer.MetadataSource()
            return
        }
        dExternalSyntheticLambda0.ProtoBufTypeBuilder(
            zip_mazbYpA.findIgnoreUnknownProperties(item.resourceId, composer, 0),
            null,
            null,
            tintColor,
            composer,
            56,
            4,
        )
    }
}
