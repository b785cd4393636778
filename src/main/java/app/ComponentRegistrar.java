/*
 * Deprecated hook for adding components to Glide's Registry, given the Context and the Glide
 * instance.
 */
package app;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

@Deprecated
public interface ComponentRegistrar {
   void registerComponents(Context context, Glide glide, Registry registry);
}
