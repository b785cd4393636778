/*
 * Records an export-contact analytics event, then opens the system contact editor pre-filled from
 * the function's parameters, started for a result from the given fragment. Each of the seven
 * values is read by key: a missing value becomes an empty string, and any other value is turned
 * into text with toString. The analytics event is dispatched before the intent is built.
 */
package com.prirero.android.functions;

import android.content.Intent;
import android.provider.ContactsContract;

import androidx.fragment.app.Fragment;

import com.prirero.android.utils.analytics.events.ExportContactEvent;

import java.util.Map;

import o.AnalyticsTracker;

/**
 * <code>{
 *       params: {
 *           fname: "",
 *           lname: "",
 *           company: "",
 *           position: "",
 *           phone: "",
 *           email: "",
 *           notes: ""
 *       }
 *   }
 * </code>
 */
class AddContactFunction extends PrireRoFunction {
    /**
     * Keys must match those sent in the function's params object.
     */
    private static final String firstNameKey = "fname";
    private static final String lastNameKey = "lname";
    private static final String companyKey = "company";
    private static final String positionKey = "position";
    private static final String phoneKey = "phone";
    private static final String emailKey = "email";
    private static final String notesKey = "notes";

    @Override
    public void execute(Fragment navFragment) {
        // Emit analytics event
        final AnalyticsTracker analyticsHandler = AnalyticsTracker.Companion.getInstance();
        final ExportContactEvent event = new ExportContactEvent();
        // The event is dispatched only when the tracker accepts it as valid.
        if (AnalyticsTracker.Companion.isValid(event)) {
            analyticsHandler.dispatch(event);
        }
        // Open Intent to add contact
        final Map<String, Object> parameters = getParameters();
        // A non-string value such as a number is sent in its toString form, so 42 becomes "42".
        String firstName = parameters.get(firstNameKey) == null ? "" : parameters.get(firstNameKey).toString();
        String lastName = parameters.get(lastNameKey) == null ? "" : parameters.get(lastNameKey).toString();
        String company = parameters.get(companyKey) == null ? "" : parameters.get(companyKey).toString();
        String position = parameters.get(positionKey) == null ? "" : parameters.get(positionKey).toString();
        String phone = parameters.get(phoneKey) == null ? "" : parameters.get(phoneKey).toString();
        String email = parameters.get(emailKey) == null ? "" : parameters.get(emailKey).toString();
        String notes = parameters.get(notesKey) == null ? "" : parameters.get(notesKey).toString();

        // First and last name are joined with one space, so a missing last name leaves a trailing
        // space and two missing names give " ". Phone and email are tagged as work entries, and
        // finishActivityOnSaveCompleted asks the contacts editor to return here after saving.
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setType(ContactsContract.RawContacts.CONTENT_TYPE)
                .putExtra(ContactsContract.Intents.Insert.NAME, firstName + " " + lastName)
                .putExtra(ContactsContract.Intents.Insert.COMPANY, company)
                .putExtra(ContactsContract.Intents.Insert.JOB_TITLE, position)
                .putExtra(ContactsContract.Intents.Insert.PHONE, phone)
                .putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                .putExtra(ContactsContract.Intents.Insert.EMAIL, email)
                .putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                .putExtra(ContactsContract.Intents.Insert.NOTES, notes)
                .putExtra("finishActivityOnSaveCompleted", true);
        // Uses the same request code, 27083, as the calendar function.
        navFragment.startActivityForResult(intent, 27083);
    }
}
