package o;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * Builds the actions that a screen's events run: a URL opens in the app that handles it; an action
 * map opens its "url" entry the same way.
 */
public final class ActionFactory {

    private ActionFactory() {
    }

    public static Builder forUrl(String url) {
        return new Builder(url);
    }

    public static Builder forAction(Map action) {
        Object url = action == null ? null : action.get("url");
        return new Builder(url == null ? null : url.toString());
    }

    public static final class Builder {
        private final String url;

        Builder(String url) {
            this.url = url;
        }

        public FragmentAction build() {
            return new FragmentAction(url);
        }
    }

    public static final class FragmentAction {
        private final String url;

        FragmentAction(String url) {
            this.url = url;
        }

        public void execute(Fragment fragment) {
            if (url != null) {
                fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }
    }
}
