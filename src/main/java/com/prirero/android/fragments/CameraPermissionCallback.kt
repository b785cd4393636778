/*
 * Reacts to a result map whose values are Boolean grant flags. If every flag is true, it runs the
 * fragment's cameraCallback. Otherwise it shows a dialog built through onIceGatheringChange with
 * CustomDialogTheme. The dialog explains why camera and microphone access is needed, has an entry
 * that opens the app's system settings, and has a cancel entry labelled from trHelper. A null or
 * non-Map result, or a non-Boolean value, makes the casts throw.
 */
package com.prirero.android.fragments

import com.prirero.android.R
import o.newForSerialization
import o.onIceGatheringChange
import util.AppInfo
import util.LocaleUtils
import util.SettingsUtils

class CameraPermissionCallback(
    private val fragment: BlocksNavFragment
) : newForSerialization {
    override fun onActivityResult(it: Any?) {
        // all is true on an empty map, so an empty result counts as granted. A map like {camera:
        // true, mic: false} gives false and shows the dialog.
        val isGranted = (it as Map<*, *>).values.all { it->
            it as Boolean
        }
        // Substring match, so "de", "de-AT" or "DE" all pick the German texts; the language is
        // read again for each text.
        if (isGranted.not()) {
            // Texts are shown in German when the current language is German, otherwise in English
            onIceGatheringChange(fragment.requireContext(), R.style.CustomDialogTheme)
                .ProtoBufTypeBuilder(if (LocaleUtils.getCurrentLanguage().contains("de", ignoreCase = true)) "Kamera- und Mikrofonberechtigungen gewähren" else "Grant Camera and Microphone Permissions")
                .aBL_(if (LocaleUtils.getCurrentLanguage().contains("de", ignoreCase = true)) "Geräteeinstellungen" else "Settings"
                ) { _, _ ->
                    SettingsUtils.openAppSettings(fragment.requireActivity())
                }
                .aBB_(fragment.trHelper["general.cancel"], null)
                .effectTypeIsVoIP(
                    if (LocaleUtils.getCurrentLanguage().contains(
                            "de",
                            ignoreCase = true
                        )
                    ) "Sie müssen Berechtigungen erteilen, um ein Foto oder Video aufnehmen zu können.\n" +
                    "Sie können dies jederzeit unter Geräteeinstellungen -> Apps -> ${AppInfo.getAppName()} -> Berechtigungen -> Kamera/Mikrofon widerrufen."
                                       else "You have to grant permissions in order to take a photo or video\n" +
                                               "You can revoke it at any time from Device Settings -> Apps -> ${AppInfo.getAppName()} -> Permissions -> Camera/Microphone"
                )
                .create()
                .show()
        } else {
            // If no cameraCallback is set, nothing happens.
            fragment.cameraCallback?.invoke()
        }
    }
}
