/*
 * Reacts to a result map of Boolean grant flags for storage access. If any flag is false, it shows
 * a dialog built through onIceGatheringChange with CustomDialogTheme. The dialog explains the
 * need, offers an entry that opens the app's system settings, and has a cancel entry labelled from
 * trHelper. If every flag is true, it calls pickMediaRequest with image and video patterns. A null
 * or non-Map result, or a non-Boolean value, makes the casts throw.
 */
package com.prirero.android.fragments

import com.prirero.android.R
import o.newForSerialization
import o.onIceGatheringChange
import util.AppInfo
import util.LocaleUtils
import util.SettingsUtils

class StoragePermissionCallback(
    private val fragment: BlocksNavFragment
) : newForSerialization {

    override fun onActivityResult(it: Any?) {
        // any is false on an empty map, so an empty result skips the dialog and goes straight to
        // pickMediaRequest. A map like {read: true, write: false} gives true and shows the dialog.
        val isAnyNotGranted = (it as Map<*, *>).values.any {
            !(it as Boolean)
        }

        // The German texts are chosen whenever the language string contains "de" in any case, such
        // as "de-CH".
        if (isAnyNotGranted) {
            // Texts are shown in German when the current language is German, otherwise in English
            onIceGatheringChange(fragment.requireContext(), R.style.CustomDialogTheme)
                .ProtoBufTypeBuilder(if (LocaleUtils.getCurrentLanguage().contains(
                        "de",
                        ignoreCase = true
                    )
                ) "Speicherberechtigungen gewähren" else "Grant Storage Permissions")
                .aBL_(if (LocaleUtils.getCurrentLanguage().contains(
                        "de",
                        ignoreCase = true
                    )
                ) "Geräteeinstellungen" else "Settings"
                ) { _, _ ->
                    openSettings(fragment)
                }
                .aBB_(fragment.trHelper["general.cancel"], null)
                .effectTypeIsVoIP(if (LocaleUtils.getCurrentLanguage().contains(
                        "de",
                        ignoreCase = true
                    )
                ) "Sie müssen Zugriff auf den Speicher gewähren, um ein Foto auszuwählen.\n" +
                        "Sie können dies jederzeit unter Geräteeinstellungen -> Apps -> ${AppInfo.getAppName()} -> Berechtigungen widerrufen."
                else "You have to grant access to the storage in order to select a photo\n" +
                        "You can revoke it at any time from Device Settings -> Apps -> ${AppInfo.getAppName()} -> Permissions")
                .create()
                .show()
        } else {
            fragment.pickMediaRequest.native_onBookmarkMouseUpEvent(arrayOf("image/*", "video/*"), null)
        }
    }

    companion object {
        /**
         * Only the settings entry's click handler calls this; that handler ignores both of its own
         * arguments.
         */
        private fun openSettings(fragment: BlocksNavFragment) {
            SettingsUtils.openAppSettings(fragment.requireActivity())
        }
    }
}
