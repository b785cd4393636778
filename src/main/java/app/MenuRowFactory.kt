/*
 * Turns a row's nav document and inflated row info into a menu Row picked by the render type, or
 * null for any type not handled. Profile, item and header rows copy fields from the row info, and
 * each navigation target is rendered as a template against the raw data, with a null result
 * becoming an empty string. Sync rows render two named templates and add the given time as 24-hour
 * hours, minutes and seconds.
 */
@file:JvmName("MenuRowFactory")

package app

import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.spotmanmenu.rows.HeaderRow
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import common.TemplateRenderer
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Joda formatters are immutable and thread-safe, so one shared instance serves every call.
 */
private val timeFormatter: DateTimeFormatter = DateTimeFormat.forPattern(
    "HH:mm:ss"
)

fun createRow(baseRowInfo: BaseRowInfo, rowNavDoc: RowNavDoc, dateTime: DateTime): Row? {
    return when (rowNavDoc.getRowRenderType(null)) {
        // Subtitle and photo flag come from the data source params; a missing source or key gives
        // an empty subtitle and false, but a present value of another type throws
        // ClassCastException.
        RowRenderType.SpotManProfileRow -> ProfileRow(
            baseRowInfo.title,
            baseRowInfo.subtitle,
            (rowNavDoc.dataSource?.params ?: emptyMap()).getOrDefault("subtitle", "") as String,
            baseRowInfo.img,
            (rowNavDoc.dataSource?.params ?: emptyMap()).getOrDefault(
                "disable_user_photo",
                false
            ) as Boolean,
            baseRowInfo.backgroundImage,
            rowNavDoc.id,
            rowNavDoc.navEventSpecs.map { event ->
                TemplateRenderer.render(event.target, baseRowInfo.rawData).orEmpty()
            },
            rowNavDoc.rowThemeOverride
        )

        // Built exactly like the profile row type above.
        RowRenderType.SpotManNewProfileRow -> ProfileRow(
            baseRowInfo.title,
            baseRowInfo.subtitle,
            (rowNavDoc.dataSource?.params ?: emptyMap()).getOrDefault("subtitle", "") as String,
            baseRowInfo.img,
            (rowNavDoc.dataSource?.params ?: emptyMap()).getOrDefault(
                "disable_user_photo",
                false
            ) as Boolean,
            baseRowInfo.backgroundImage,
            rowNavDoc.id,
            rowNavDoc.navEventSpecs.map { event ->
                TemplateRenderer.render(event.target, baseRowInfo.rawData).orEmpty()
            },
            rowNavDoc.rowThemeOverride
        )

        RowRenderType.SpotManItemRow -> ItemRow(
            baseRowInfo.title,
            baseRowInfo.badge,
            baseRowInfo.img,
            rowNavDoc.id,
            rowNavDoc.navEventSpecs.map { event ->
                TemplateRenderer.render(event.target, baseRowInfo.rawData).orEmpty()
            },
            rowNavDoc.rowThemeOverride
        )

        // Both header types give the same row, which keeps only title, id and theme.
        RowRenderType.SpotManHeaderRow, RowRenderType.SpotManSectionHeaderRow -> HeaderRow(
            baseRowInfo.title,
            rowNavDoc.id,
            rowNavDoc.rowThemeOverride
        )

        // An absent template key renders as an empty text, and a non-string value throws
        // ClassCastException. The time is printed in the zone of dateTime.
        RowRenderType.SyncRow -> SyncRow(
            TemplateRenderer.render(rowNavDoc.mustacheTemplates["synced_title"],
                baseRowInfo.rawData).orEmpty(),
            TemplateRenderer.render(rowNavDoc.mustacheTemplates["syncing_img"],
                baseRowInfo.rawData).orEmpty(),
            timeFormatter.print(dateTime),
            rowNavDoc.id,
            rowNavDoc.rowThemeOverride
        )

        else -> null
    }
}
