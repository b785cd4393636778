/*
 * Key function that ignores its argument and returns null every time.
 */
package com.prirero.android.attendancescanner.ui

private object NullItemKey : (Any) -> Any?{
    override fun invoke(nullable: Any): Any? = null
}
