package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.PrireRoActivity

class ShowLoadingIndicatorFunction : PrireRoFunction() {

	/**
	 * Does nothing unless the fragment is hosted by a PrireRoActivity.
	 */
	override fun execute(root: Fragment) {
		(root.activity as? PrireRoActivity)?.let {
			// A missing or non-Boolean "enabled" turns the indicator off.
			val enabled: Boolean = getParameters()["enabled"] as? Boolean ?: false
			it.setLoadingIndicatorEnabled(enabled)
		}
	}

}
