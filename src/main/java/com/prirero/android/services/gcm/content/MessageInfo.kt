/*
 * Holds an optional title and a replaceable optional body as a Serializable value.
 */
package com.prirero.android.services.gcm.content

import java.io.Serializable

data class MessageInfo(
        val title: String?,
        var body: String?) : Serializable {

    companion object {
        /**
         * Pinned so Java serialization does not derive the id from the class shape.
         */
        private const val serialVersionUID: Long = -3942307456795557883
    }
}
