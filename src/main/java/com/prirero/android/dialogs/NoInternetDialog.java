/*
 * Tells the user the internet connection is missing and offers buttons that open system settings.
 * Each settings button is added only when some activity can handle its intent. The Wi-Fi button
 * opens the Wi-Fi settings. The second button opens data roaming settings or, if none resolve, an
 * explicit phone settings component. Cancelling the dialog reaches onCancel, which notifies the
 * listener set with setNoInternetDialogListener.
 */
package com.prirero.android.dialogs;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

import androidx.appcompat.app.AlertDialog;

import common.TranslationHelper;

public class NoInternetDialog extends DialogFragment {



    public interface NoInternetListener {
        void onCancelled();
    }

    private NoInternetListener noInternetDialogListener;

    public void setNoInternetDialogListener(NoInternetListener noInternetDialogListener) {
        this.noInternetDialogListener = noInternetDialogListener;
    }




    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final TranslationHelper strings = TranslationHelper.getInstance();

        // The fragment is captured here so the anonymous click listeners, whose own this is the
        // listener, can start activities for results through it.
        final NoInternetDialog fragment = this;

        // Use the Builder class for convenient dialog construction
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(strings.translate("instantiation.internet_connection_missed"))
                .setMessage(strings.translate("instantiation.turn_on_internet_connection"))
                .setNeutralButton(strings.translate("general.cancel"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // cancel() is used rather than dismiss() so the fragment's onCancel runs
                        // and the listener hears onCancelled.
                        dialog.cancel();
                    }
                })
                .setIcon(R.drawable.alert);

        Intent intentWifiSettings = new Intent(Settings.ACTION_WIFI_SETTINGS);
        if (intentWifiSettings.resolveActivity(getActivity().getPackageManager()) != null)
            builder.setPositiveButton(strings.translate("instantiation.turn_on_wifi"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                final int WIFI_SETTINGS_REQUEST = 27083;
                fragment.startActivityForResult(intentWifiSettings, WIFI_SETTINGS_REQUEST);
            }
        });

        Intent intentOtherSettings = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
        // If no activity handles the roaming settings action, the intent is pointed at an explicit
        // component. The second check then decides whether the button appears at all.
        if (intentOtherSettings.resolveActivity(getActivity().getPackageManager()) == null)
            intentOtherSettings.setComponent(new ComponentName("com.android.phone", "com.android.phone.Settings"));
        if (intentOtherSettings.resolveActivity(getActivity().getPackageManager()) != null)
            builder.setNegativeButton(strings.translate("instantiation.turn_on_networking_internet"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                final int WIFI_SETTINGS_REQUEST = 27083;
                fragment.startActivityForResult(intentOtherSettings, WIFI_SETTINGS_REQUEST);
            }
        });

        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // The listener is optional; with none set, cancelling runs only the default fragment
        // handling.
        if (noInternetDialogListener != null)
            noInternetDialogListener.onCancelled();
    }

    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }


}
