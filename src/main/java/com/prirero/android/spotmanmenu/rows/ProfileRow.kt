package com.prirero.android.spotmanmenu.rows

import com.fasterxml.jackson.databind.JsonNode

/**
 * The "profile" row: the person's name, a subtitle from one of their fields, their photo over a banner. It is
 * hidden offline unless "available_offline" is true.
 */
data class ProfileRow(
        val title: String,
        val subtitle: String,
        val subtitleKey: String,
        val imgUrl: String,
        val avatarDisabled: Boolean,
        val backgroundUrl: String,
        override val id: String,
        override val target: List<String>?,
        override val rowThemeOverride: JsonNode,
        override val availableOffline: Boolean = false
) : Row("profile", id, rowThemeOverride, target, availableOffline)
