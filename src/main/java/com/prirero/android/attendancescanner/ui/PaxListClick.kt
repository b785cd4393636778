/*
 * Click handler that reports the clicked person's pid to onPaxClicked.
 */
package com.prirero.android.attendancescanner.ui

private class PaxListClick(
    private val onPaxClicked: (String) -> Unit,
    private val person: ListPerson,
) : () -> Unit {

    override fun invoke() {
        onPaxClicked(person.pid)
    }
}
