/*
 * A one-method contract for attaching a string key as a tag to a view. Implementations decide how.
 */
package o;

import android.view.View;

public interface ViewTagger {
    void setViewTag(View view, String key);
}
