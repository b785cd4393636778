/*
 * Row data holding one optional, mutable text value, exposed to Java as a plain field.
 */
package com.prirero.android.ui.inflaters

import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

data class TextRowInfo(
	@JvmField
	var text: String?
) : BaseRowInfo() {
	override fun toString(): String = "TextRowInfo(BuiltInFictitiousFunctionClassFactory=$text)"
}
