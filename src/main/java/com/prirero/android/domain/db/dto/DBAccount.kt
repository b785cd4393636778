/*
 * Holds one stored account record with optional branding, endpoint, credentials and token, while
 * the nested Type maps stored string values back to enum constants.
 */
package com.prirero.android.domain.db.dto

data class DBAccount(
    val id: String,
    val type: Type = Type.Unknown,
    val branding: String? = null,
    val endpoint: String? = null,
    val credentials: Map<String, Any> = emptyMap(),
    val expired: Boolean = false,
    val identifier: String? = null,
    val lastInvitationRefresh: String? = null,
    val maxRefreshDelay: Long = 0,
    val metaData: String? = null,
    val token: String? = null
) {
    enum class Type(val value: String) {
        Email("email"),
        AccountLogin("account_login"),
        ThirdPartyClient("third_party_client"),
        Unknown("unknown");

        companion object {
            fun fromValue(value: String): Type {
                // A string with no exact match, such as "EMAIL" in capitals, falls back to Unknown
                // instead of throwing.
                return values().find { it.value == value } ?: Unknown
            }
        }
    }
}
