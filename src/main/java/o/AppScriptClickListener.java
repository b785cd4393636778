/*
 * Handles a click by passing the AppScriptInfo captured at construction to
 * AppScriptRunner.access$5400; the clicked view itself is never read.
 */
package o;

import android.view.View;

import com.prirero.android.models.AppScriptInfo;

public final class AppScriptClickListener implements View.OnClickListener {
    private AppScriptInfo appScriptInfo;

    @Override
    public final void onClick(View view) {
        AppScriptRunner.access$5400(this.appScriptInfo);
    }

    public AppScriptClickListener(AppScriptInfo appScriptInfo) {
        this.appScriptInfo = appScriptInfo;
    }
}
