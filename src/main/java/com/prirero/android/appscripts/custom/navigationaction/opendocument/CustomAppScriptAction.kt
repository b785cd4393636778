package com.prirero.android.appscripts.custom.navigationaction.opendocument

/** An open-document action resolved on the device: its response, as the server's script would give it, or null. */
abstract class CustomAppScriptAction {
    abstract val response: Map<String, Any>?
}
