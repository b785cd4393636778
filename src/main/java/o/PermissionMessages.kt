/*
 * Supplies the localized text shown when asking for runtime permissions, plus the app's display
 * label and a flavor check. Each object under PermissionRationale holds English and German
 * rationale and request strings with the app label built in, and its rationale() and request()
 * choose between them from DeviceUtils.language on every call. appLabel() runs while each object
 * initializes, so if the label cannot be read at that moment, that object keeps the fallback name
 * for the life of the process.
 */
package o

import kotlin.collections.listOf

@Suppress("unused", "MemberVisibilityCanBePrivate")
object PermissionMessages {
    /**
     * Exposed to Java as a plain static field; because it is a var, replacing the list changes
     * what isVirtualEventsEnabled() reports.
     */
    @JvmField
    var flavors = listOf("mbevents", "dev")

    /**
     * Declares no members and only groups the message objects, so the rationale()/request() pair
     * on each object is a convention that the type does not enforce.
     */
    interface PermissionRationale {

        object CameraPhoto : PermissionRationale {
            /**
             * These properties are set when CameraPhoto is first accessed, so appLabel() is
             * evaluated once here and its result is fixed into all four strings; the \n splits
             * purpose from revocation hint.
             */
            private val englishRationale = "For taking a photo, scanning QR-codes and taking and sharing photos with the built-in camera. \nYou can revoke it at any time from Device Settings -> Apps -> ${appLabel()} -> Permissions"
            private val englishRequest = "${appLabel()} would like to access camera"
            private val germanRationale = "Zum Fotografieren, Scannen von QR-Codes und Aufnehmen und Teilen von Fotos mit der integrierten Kamera. \nSie können dies jederzeit unter Geräteeinstellungen -> Apps -> ${appLabel()} -> Berechtigungen widerrufen."
            private val germanRequest = "${appLabel()} möchte auf die Kamera zugreifen"

            /**
             * The match is a case-insensitive substring test, so "de", "DE" or "de-AT" select
             * German and "en-US" falls to English; reading the language per call means a change
             * applies without reinitializing.
             */
            @JvmStatic
            fun rationale(): String =
                    if (DeviceUtils.language.contains("de", ignoreCase = true)) germanRationale else englishRationale

            /**
             * Uses the same test as rationale(), so both texts of one object agree as long as the
             * language does not change between the two calls.
             */
            @JvmStatic
            fun request(): String =
                    if (DeviceUtils.language.contains("de", ignoreCase = true)) germanRequest else englishRequest
        }

        // Initialized separately from CameraPhoto, so its embedded label is read at its own first
        // access.
        object CameraAndMicrophone : PermissionRationale {
            private val englishRationale = "For taking a photo, video, scanning QR-codes and taking and sharing photos and videos with the built-in camera. \nYou can revoke it at any time from Device Settings -> Apps -> ${appLabel()} -> Permissions"
            private val englishRequest = "${appLabel()} would like to access camera and microphone"
            private val germanRationale = "Zum Aufnehmen von Fotos, Videos, Scannen von QR-Codes und Aufnehmen und Teilen von Fotos und Videos mit der integrierten Kamera. \nSie können dies jederzeit unter Geräteeinstellungen -> Apps -> ${appLabel()} -> Berechtigungen widerrufen."
            private val germanRequest = "${appLabel()} möchte auf Kamera und Mikrofon zugreifen"

            @JvmStatic
            fun rationale(): String =
                    if (DeviceUtils.language.contains("de", ignoreCase = true)) germanRationale else englishRationale

            @JvmStatic
            fun request(): String =
                    if (DeviceUtils.language.contains("de", ignoreCase = true)) germanRequest else englishRequest
        }

        object ActivityChallenge : PermissionRationale {
            private val englishRationale = "For recording points in activity challenge.\nYou can revoke it at any time from Device Settings -> Apps -> ${appLabel()} -> Permissions"
            private val englishRequest = "${appLabel()} would like to access your fitness data"
            private val germanRationale = "Zum Erfassen von Punkten in Aktivitätsherausforderungen. \nSie können dies jederzeit unter Geräteeinstellungen -> Apps -> ${appLabel()} -> Berechtigungen widerrufen."
            private val germanRequest = "${appLabel()} möchte auf Ihre Fitnessdaten zugreifen"

            @JvmStatic
            fun rationale(): String =
                    if (DeviceUtils.language.contains("de", ignoreCase = true)) germanRationale else englishRationale

            @JvmStatic
            fun request(): String =
                    if (DeviceUtils.language.contains("de", ignoreCase = true)) germanRequest else englishRequest
        }

        object Microphone : PermissionRationale {
            private val englishRationale = "For participating in video call with your sound. \nYou can revoke it at any time from Device Settings -> Apps -> ${appLabel()} -> Permissions"
            private val englishRequest = "${appLabel()} would like to access your microphone"
            private val germanRationale = "Um an einem Videotelefonat mit Ihrem Ton teilzunehmen. \nSie können dies jederzeit unter Geräteeinstellungen -> Apps -> ${appLabel()} -> Berechtigungen widerrufen."
            private val germanRequest = "${appLabel()} möchte auf Ihr Mikrofon zugreifen"

            @JvmStatic
            fun rationale(): String =
                    if (DeviceUtils.language.contains("de", ignoreCase = true)) germanRationale else englishRationale

            @JvmStatic
            fun request(): String =
                    if (DeviceUtils.language.contains("de", ignoreCase = true)) germanRequest else englishRequest
        }

        // Its German rationale points to the Benachrichtigungen settings entry, while the other
        // German texts point to Berechtigungen.
        object Notifications : PermissionRationale {
            private val englishRationale = "For receiving messages related to app usage. \nYou can revoke it at any time from Device Settings -> Apps -> ${appLabel()} -> Permissions"
            private val englishRequest = "${appLabel()} would like to show notifications"
            private val germanRationale = "Zum Empfangen von Benachrichtigungen im Zusammenhang mit der App-Nutzung. \nSie können dies jederzeit unter Geräteeinstellungen -> Apps -> ${appLabel()} -> Benachrichtigungen widerrufen."
            private val germanRequest = "${appLabel()} möchte Benachrichtigungen anzeigen"

            @JvmStatic
            fun rationale(): String =
                    if (DeviceUtils.language.contains("de", ignoreCase = true)) germanRationale else englishRationale

            @JvmStatic
            fun request(): String =
                    if (DeviceUtils.language.contains("de", ignoreCase = true)) germanRequest else englishRequest
        }

        object FileStorage : PermissionRationale {
            private val englishRationale = "For uploading a file from your local storage. \nYou can revoke it at any time from Device Settings -> Apps -> ${appLabel()} -> Permissions"
            private val englishRequest = "${appLabel()} would like to access your file storage"
            private val germanRationale = "Zum Hochladen einer Datei aus Ihrem lokalen Speicher. \nSie können dies jederzeit unter Geräteeinstellungen -> Apps -> ${appLabel()} -> Berechtigungen widerrufen."
            private val germanRequest = "${appLabel()} möchte auf Ihren Dateispeicher zugreifen"

            @JvmStatic
            fun rationale(): String =
                    if (DeviceUtils.language.contains("de", ignoreCase = true)) germanRationale else englishRationale

            @JvmStatic
            fun request(): String =
                    if (DeviceUtils.language.contains("de", ignoreCase = true)) germanRequest else englishRequest
        }
    }

    // Falls back to a generic name when the label cannot be read
    @JvmStatic
    fun appLabel(): String =
            try {
                // Loads the label from the application's own ApplicationInfo through its
                // PackageManager and converts it to String; any Throwable on this path, including
                // one raised while reaching the instance, is caught below.
                PrireRoApplication.instance.run { applicationInfo.loadLabel(packageManager).toString() }
            } catch (e: Throwable) {
                "Event App"
            }

    /**
     * A plain membership test; the default list ("mbevents", "dev") does not contain this value,
     * so it returns false until flavors is replaced.
     */
    @JvmStatic
    fun isVirtualEventsEnabled(): Boolean =
            flavors.contains("eyvirtualevents")

}
