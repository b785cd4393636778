/*
 * Builds an AppGlideRequests request manager from the Glide instance, lifecycle, request tree node
 * and context the retriever supplies.
 */
package o;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideFactory implements GlideRequestRetriever.RequestManagerFactory {

    @Override
    public final GlideRequestManager build(Glide glide, GlideLifecycle lifecycle, RequestTreeNode
            treeNode, Context context) {
        return new AppGlideRequests(glide, lifecycle, treeNode, context);
    }
}
