/*
 * Opens a URL with whatever activity handles ACTION_VIEW, launched from the given view's Context.
 */
package o;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

public final class ViewLinkClickHandler implements ArrayBuilders {
    @Override
    public final void setViewTag(View view, String url) {
        Uri uri = Uri.parse(url);
        // A string without a scheme gets https before the intent is built.
        if (TextUtils.isEmpty(uri.getScheme())) {
            uri = uri.buildUpon().scheme("https").build();
        }
        Context context = view.getContext();
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // Tags the intent with this app's package name under the browser's application-id extra
        // key.
        intent.putExtra("com.android.browser.application_id", context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
