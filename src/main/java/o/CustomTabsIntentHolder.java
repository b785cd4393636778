/*
 * Assembles an Android VIEW intent carrying Custom Tabs extras and pairs it with a start-animation
 * bundle, which stays null unless a caller sets it. The Builder creates the intent and a
 * color-parameter builder up front. Callers may then set the public fields before calling build(),
 * which writes every extra onto that intent in a fixed order and wraps it.
 */
package o;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.ArrayList;

public final class CustomTabsIntentHolder {
    public final Intent intent;
    public final Bundle startAnimationBundle;

    CustomTabsIntentHolder(Intent intent, Bundle startAnimationBundle) {
        this.intent = intent;
        this.startAnimationBundle = startAnimationBundle;
    }

    public static final class Builder {
        private SparseArray<Bundle> actionButtons;
        public Bundle startAnimationBundle;
        private ArrayList<Bundle> menuItems;
        private ArrayList<Bundle> toolbarItems;
        public final Intent intent;
        public Bundle extraBundle;
        private final ColorSchemeParams.Builder menuParams;
        public int shareState;
        private boolean instantAppsEnabled;

        public final CustomTabsIntentHolder build() {
            // The session key is written with a null binder only when absent, so the key is
            // present even without a session, while a caller-supplied session is kept.
            if (!this.intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                Bundle sessionBundle = new Bundle();
                BinderBundleUtil.putBinder(sessionBundle, "android.support.customtabs.extra.SESSION", null);
                this.intent.putExtras(sessionBundle);
            }
            this.intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", this.instantAppsEnabled);
            Intent target = this.intent;
            ColorSchemeParams.Builder params = this.menuParams;
            // Colors are copied from the parameter builder at build time, so changes made to it
            // afterwards do not reach this intent.
            target.putExtras(new ColorSchemeParams(params.toolbarColor, params.secondaryToolbarColor, params.navigationBarColor, params.navigationBarDividerColor).toBundle());
            // Intent.putExtras overwrites matching keys, so extraBundle, merged after the
            // instant-apps and color extras, can replace them.
            if (this.extraBundle != null) {
                this.intent.putExtras(this.extraBundle);
            }

            // Written after extraBundle, so this share state always wins over any same-named key
            // the bundle carries.
            this.intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", this.shareState);
            // The builder's own Intent is handed out, not a copy, so calling build() again alters
            // the intent already returned.
            return new CustomTabsIntentHolder(this.intent, this.startAnimationBundle);
        }

        public Builder() {
            this.intent = new Intent("android.intent.action.VIEW");
            this.menuParams = new ColorSchemeParams.Builder();
            this.shareState = 0;
            this.instantAppsEnabled = true;
        }
    }
}
