/*
 * Overrides each builder and option method of RequestBuilderBase with a method that calls the
 * matching super method and casts the result to GlideRequest, then returns it under the base
 * return type. No method adds state or logic of its own, so the behaviour lives entirely in the
 * base class. The cast checks at run time that the base returned a GlideRequest; if it returned
 * another type, a ClassCastException follows. A few overrides call a base method with a different
 * name, as noted below.
 */
package o;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class GlideRequest<TranscodeType> extends RequestBuilderBase implements Cloneable {
  /**
   * The constructor is package-private and the class is final, so only code in package o can
   * create instances; all four arguments go straight to the base constructor.
   */
  GlideRequest(Glide glide, ImageRequestManager requestManager,
      Class<TranscodeType> transcodeClass,
      Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  public final RequestBuilderBase listener(
      ImageRequestListener callback) {
    return (GlideRequest<TranscodeType>) super.listener(callback);
  }

  @Override
  public final RequestBuilderBase applyRequestOptions(
      RequestOptionsBase requestOptions) {
    return (GlideRequest<TranscodeType>) super.applyRequestOptions(requestOptions);
  }

  /**
   * applyOptions does not call a base applyOptions; it forwards to super.applyRequestOptions, so
   * it behaves exactly like applyRequestOptions above.
   */
  @Override
  public final RequestOptionsBase applyOptions(
      RequestOptionsBase other) {
    return (GlideRequest<TranscodeType>) super.applyRequestOptions(other);
  }

  @Override
  public final RequestOptionsBase centerCrop() {
    return (GlideRequest<TranscodeType>) super.centerCrop();
  }

  @Override
  public final RequestOptionsBase fitCenter() {
    return (GlideRequest<TranscodeType>) super.fitCenter();
  }

  @Override
  public final RequestBuilderBase copy() {
    return (GlideRequest<TranscodeType>) super.copy();
  }

  /**
   * cloneOptions, and clone below, both forward to super.copy, so all three copy paths share the
   * base copy logic.
   */
  @Override
  public final RequestOptionsBase cloneOptions() {
    return (GlideRequest<TranscodeType>) super.copy();
  }

  /**
   * This body calls super.copy, which the copy override above calls without declaring or catching
   * anything, so no checked exception can come from here; the throws clause only matches the
   * overridden signature.
   */
  @Override
  public final Object clone() throws CloneNotSupportedException {
    return (GlideRequest<TranscodeType>) super.copy();
  }

  @Override
  public final RequestOptionsBase decode(
      Class<?> clazz) {
    return (GlideRequest<TranscodeType>) super.decode(clazz);
  }

  @Override
  public final RequestOptionsBase withExecutor(Executor executor) {
    return (GlideRequest<TranscodeType>) super.withExecutor(executor);
  }

  @Override
  public final RequestOptionsBase downsample(
      DownsampleStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.downsample(strategy);
  }

  @Override
  public final RequestBuilderBase thumbnail(
      RequestBuilderBase other) {
    return (GlideRequest<TranscodeType>) super.thumbnail(other);
  }

  @Override
  public final RequestOptionsBase centerInside() {
    return (GlideRequest<TranscodeType>) super.centerInside();
  }

  @Override
  public final RequestOptionsBase format(
      DecodeFormat decodeFormat) {
    return (GlideRequest<TranscodeType>) super.format(decodeFormat);
  }

  @Override
  public final RequestBuilderBase addListener(
      ImageRequestListener callback) {
    return (GlideRequest<TranscodeType>) super.addListener(callback);
  }

  /**
   * Each of the three load variants (loadUri, load, loadUrl) forwards its model unchanged, and
   * none of them checks for null in this class.
   */
  @Override
  public final RequestBuilderBase loadUri(Uri uri) {
    return (GlideRequest<TranscodeType>) super.loadUri(uri);
  }

  @Override
  public final RequestBuilderBase load(
      Object model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  @Override
  public final RequestBuilderBase loadUrl(
      String url) {
    return (GlideRequest<TranscodeType>) super.loadUrl(url);
  }

  @Override
  public final RequestOptionsBase circleCrop() {
    return (GlideRequest<TranscodeType>) super.circleCrop();
  }

  @Override
  public final RequestOptionsBase dontTransform() {
    return (GlideRequest<TranscodeType>) super.dontTransform();
  }

  @Override
  public final RequestOptionsBase dontAnimate() {
    return (GlideRequest<TranscodeType>) super.dontAnimate();
  }

  @Override
  public final RequestOptionsBase disallowHardwareConfig() {
    return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
  }

  /**
   * Both dimensions pass through unchanged, and no range check is made in this override.
   */
  @Override
  public final RequestOptionsBase override(
      int overrideWidth, int overrideHeight) {
    return (GlideRequest<TranscodeType>) super.override(overrideWidth, overrideHeight);
  }

  @Override
  public final RequestOptionsBase placeholder(int resourceId) {
    return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
  }

  @Override
  public final RequestOptionsBase priority(
      Priority priority) {
    return (GlideRequest<TranscodeType>) super.priority(priority);
  }

  /**
   * Forwards the option and its Object value as given; this override does not check that the
   * value's type matches the option.
   */
  @Override
  public final RequestOptionsBase set(
      RequestOption option,
      Object value) {
    return (GlideRequest<TranscodeType>) super.set(option, value);
  }

  @Override
  public final RequestOptionsBase signature(
      SignatureKey key) {
    return (GlideRequest<TranscodeType>) super.signature(key);
  }

  @Override
  public final RequestOptionsBase onlyRetrieveFromCache(boolean value) {
    return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(value);
  }

  @Override
  public final RequestOptionsBase theme(
      RequestTheme theme) {
    return (GlideRequest<TranscodeType>) super.theme(theme);
  }

  @Override
  public final RequestOptionsBase skipMemoryCache(boolean skip) {
    return (GlideRequest<TranscodeType>) super.skipMemoryCache(skip);
  }
}
