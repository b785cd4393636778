/*
 * Request manager that makes sure the options handed to the base manager are always
 * AppRequestOptions. Options of another type are first applied onto a new AppRequestOptions. Each
 * createRequest call builds a fresh AppRequestBuilder from this manager's glide, itself and its
 * context.
 */
package o;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideAdapter extends BaseRequestManager {
    public GlideAdapter(Glide glide, RequestLifecycle lifecycle, RequestTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final void setRequestOptions(RequestOptionsSet options) {
        if (options instanceof AppRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(options));
        }
    }

    @Override
    public final RequestBuilderBase createRequest(Class cls) {
        return new AppRequestBuilder(this.glide, this, cls, this.context);
    }
}
