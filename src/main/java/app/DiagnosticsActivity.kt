/*
 * Shows a diagnostics screen and opens system or browser pages when the screen asks to navigate.
 * The screen gets a callback that sends each destination to openDestination. DiagnosticItem picks
 * a row composable for each item by its subtype and passes clicks, toggles and option picks back
 * to the view model. Every row is built on ItemRow, which is tappable only when it is given a
 * handler.
 */
package app

import o.PrireRoApplication
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.compose.runtime.Composable
import com.prirero.android.ui.diagnostics.Destination
import com.prirero.android.ui.diagnostics.DiagnosticsKey

class DiagnosticsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                DiagnosticsScreen(
                    activity = this@DiagnosticsActivity,
                    onNavigate = { destination -> openDestination(destination) }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Portrait is set again on every resume, not once in onCreate, so each return to the
        // foreground locks the orientation.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    // A raised card holding all items of one diagnostics section
    @Composable
    fun SectionCard(section: DiagnosticsSection, viewModel: DiagnosticsViewModel) {
        RaisedCard(
            modifier = UiModifier.fillWidth().paddingSymmetric(dp(16f), dp(8f)),
            elevation = dp(4f)
        ) {
            section.items.forEach { item -> DiagnosticItem(item, viewModel) }
        }
    }

    // Full-width row, clickable only when a click handler is given
    @Composable
    fun ItemRow(onClick: (() -> Unit)? = null, content: @Composable HorizontalScope.() -> Unit) {
        HorizontalLayout(
            modifier = UiModifier.tappable(enabled = onClick != null) { onClick?.invoke() }
                .paddingAll(dp(8f))
                .fillWidth()
        ) {
            content()
        }
    }

    @Composable
    fun ActionItem(item: DiagnosticsItem.Action, onClick: (DiagnosticsKey) -> Unit = {}) {
        // A lambda is always passed here, so action rows are tappable even when the caller keeps
        // the default empty onClick.
        ItemRow(onClick = { onClick(item.key) }) {
            TextLabel(item.title)
        }
    }

    @Composable
    fun InfoItem(item: DiagnosticsItem.Info) {
        // No handler is passed, so info rows are never tappable.
        ItemRow {
            TextLabel(item.title)
        }
    }

    @Composable
    fun ToggleItem(item: DiagnosticsItem.Toggle, onCheckedChange: (Boolean) -> Unit = {}) {
        // Only the inverse of item.checked is reported. The row does not change its own state, so
        // the shown state changes only when a new item arrives with a different checked value.
        ItemRow(onClick = { onCheckedChange(!item.checked) }) {
            TextLabel(item.title)
        }
    }

    // Expandable item; the expanded state is reset whenever the item's key changes
    @Composable
    fun InputItem(item: DiagnosticsItem.Input, onValueChange: (String) -> Unit) {
        var expanded by remember(item.key) { stateOf(false) }
        ItemRow(onClick = { expanded = !expanded }) {
            TextLabel(item.title)
            if (expanded) {
                // Options appear only while the row is expanded. Picking one does not collapse the
                // row.
                item.options.forEach { option -> OptionText(option, onValueChange) }
            }
        }
    }

    @Composable
    fun OptionText(text: String, onSelect: (String) -> Unit) {
        TextLabel(
            text,
            modifier = UiModifier.tappable { onSelect(text) }.paddingAll(dp(8f))
        )
    }

    override fun onPause() {
        super.onPause()
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }

    @Composable
    private fun DiagnosticItem(item: DiagnosticsItem, viewModel: DiagnosticsViewModel) {
        // Each of the four subtypes handled here gets its own row. Only Info has no callback into
        // the view model.
        when (item) {
            is DiagnosticsItem.Action -> ActionItem(item, onClick = { key -> viewModel.onAction(item, key) })
            is DiagnosticsItem.Info -> InfoItem(item)
            is DiagnosticsItem.Input -> InputItem(item, onValueChange = { value -> viewModel.onValueChanged(item, value) })
            is DiagnosticsItem.Toggle -> ToggleItem(item, onCheckedChange = { checked -> viewModel.onCheckedChanged(item, checked) })
        }
    }

    private fun openDestination(dest: Destination) {
        when (dest) {
            Destination.Settings -> {
                val i = Intent()
                i.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // The package scheme with this app's package name points the details page at this
                // app.
                i.data = Uri.fromParts("package", PrireRoApplication.instance.packageName, null)
                // Both launching branches use the same request code, so a result cannot tell which
                // page returned.
                startActivityForResult(i, 27083)
            }
            Destination.LatestApp -> startActivityForResult(
                Intent(Intent.ACTION_VIEW, Uri.parse("http://install.example/dev")), 27083
            )
            else -> {
            }
        }
    }
}
