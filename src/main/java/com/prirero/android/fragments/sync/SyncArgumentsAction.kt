/*
 * Navigation direction toward the sync fragment. Its argument Bundle is built once, at
 * construction, by SyncFragment.createArguments from the six constructor values in order. Reading
 * arguments later returns that same prebuilt Bundle, so it holds the values as they were passed at
 * creation.
 */
package com.prirero.android.fragments.sync

import android.os.Bundle
import androidx.navigation.NavDirections
import com.prirero.android.R
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.fragments.sync.data.SyncParams

internal class SyncArgumentsAction(
        firstValue: String,
        secondValue: String,
        thirdValue: String,
        syncParams: SyncParams,
        activationPlus: NodeInfo.ActivationPlus,
        flag: Boolean
) : NavDirections {
    override val arguments: Bundle = SyncFragment.createArguments(
                firstValue,
                secondValue,
                thirdValue,
                syncParams,
                activationPlus,
                flag
        )

    override val actionId: Int = R.id.to_fragment_sync
}
