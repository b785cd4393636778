/*
 * Draws a full-width strip with a white icon and bold white text centred in it. The text comes
 * from whatever translator the enclosing composition provides. The function extends
 * AnimatedVisibilityScope, so it can only be called inside an AnimatedVisibility content block.
 */
package com.prirero.android.fragments.agenda

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirero.android.R
import common.LocalTrHelper as LocalTranslator

/** Content of the agenda updated banner: a check icon and the translated new content message. */
@Composable
fun AnimatedVisibilityScope.AgendaNavContent() {
    // The fixed 28 dp height bounds the row, so the text's 4 dp top and bottom padding and its 14
    // sp line must fit within it.
    Row(
        modifier = Modifier
            .height(28.dp)
            .background(Color(0xFF2DD268), RectangleShape)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null content description leaves the icon out of accessibility output, so the text
        // alone carries the message.
        Icon(
            painter = painterResource(id = R.drawable.check),
            contentDescription = null,
            tint = Color.White
        )
        // The key is resolved through the nearest provided translator, and a start padding of zero
        // keeps the text flush against the icon.
        Text(
            text = LocalTranslator.current.translate("agenda_nav.new_content"),
            fontWeight = FontWeight.Bold,
            color = Color.White,
            fontSize = 14.sp,
            modifier = Modifier.padding(start = 0.dp, top = 4.dp, bottom = 4.dp, end = 16.dp)
        )
    }
}
