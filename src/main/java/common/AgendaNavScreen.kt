package common

import androidx.compose.runtime.Composable
import com.prirero.android.contentupdates.hasUpdates
import com.prirero.android.fragments.agenda.AgendaUpdatedBanner
import o.Injection

/** The agenda's compose content: the banner that tells of new agenda content while a sessions update is pending. */
@Composable
fun AgendaNavScreen() {
    if (Injection.getUpdateState().hasUpdates()) {
        AgendaUpdatedBanner(tag = "agenda")
    }
}
