/*
 * Click callback that passes the person's pid to the supplied handler.
 */
package com.prirero.android.attendancescanner.ui

internal class PaxClickAction(private val onPaxClicked: (String) -> Unit, private val person: ListPerson) :
    () -> Unit {
    override fun invoke() = onPaxClicked(person.pid)
}
