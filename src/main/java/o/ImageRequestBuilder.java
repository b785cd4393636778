/*
 * Configures and starts image loads on Glide's request machinery. The constructor seeds transition
 * options, listeners and options from the RequestManager defaults, and load, loadUri or loadModel
 * record the model. into and intoImageView turn the configuration into a request tree, reuse or
 * replace the target's request, and register the new one with the manager's trackers. Mutators
 * check isAutoCloneEnabled and, when it is true, work on a duplicate() instead of this builder.
 * obtainRequest recurses through the thumbnail and error builders, joining their requests under
 * coordinators, while buildRequest makes each leaf SingleRequest.
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestCoordinator;
import com.bumptech.glide.request.SingleRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

public class ImageRequestBuilder<TranscodeType> extends BaseRequestOptions implements Cloneable {
    private final Context context;
    private final GlideContext glideContext;
    /**
     * When this is non-null, obtainRequest builds a second request from it and runs it beside the
     * full request under a ThumbnailRequestCoordinator.
     */
    private ImageRequestBuilder<TranscodeType> thumbnailBuilder;
    /**
     * Stays null until the first non-null listener is added, and buildRequest passes it to each
     * SingleRequest this builder creates.
     */
    private List<RequestListener<TranscodeType>> requestListeners;
    private final RequestManager requestManager;
    private TransitionOptions<?, ? super TranscodeType> transitionOptions;
    private final Class<TranscodeType> transcodeClass;
    /**
     * When this is non-null, obtainRequest places the main request and a request built from this
     * builder under one ErrorRequestCoordinator.
     */
    private ImageRequestBuilder<TranscodeType> errorBuilder;
    /**
     * True only while this builder's thumbnail request is being obtained. If the thumbnail chain
     * reaches this builder again, obtainRequest sees the flag and throws instead of recursing
     * without end.
     */
    private boolean isThumbnailBuilding;
    /**
     * into refuses to run until setModel sets this, which happens even when the model itself is
     * null.
     */
    private boolean isModelSet;
    private Object model;
    /**
     * When this builder serves as a thumbnail and this is true, the parent's transition options
     * are used instead of its own.
     */
    private boolean useDefaultTransition = true;
    private final Glide glide;
    private Float sizeMultiplier;

    static {
        RequestOptions downloadOnlyOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).priority(Priority.LOW).skipMemoryCache(true);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns duplicate(), so a clone gets its own listener list, transition options and
        // nested builders.
        return duplicate();
    }

    @Override
    public BaseRequestOptions apply(BaseRequestOptions baseRequestOptions) {
        // Routes through applyOptions for its null check. applyOptions calls super.apply, so the
        // call never loops back here.
        return applyOptions(baseRequestOptions);
    }

    @Override
    public BaseRequestOptions copy() {
        // Also returns duplicate(). duplicate itself calls super.copy, not this override.
        return duplicate();
    }

    public ImageRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        this.glide = glide;
        this.requestManager = requestManager;
        this.transcodeClass = transcodeClass;
        this.context = context;
        // Manager defaults are applied in this order: transition options for the transcode class,
        // then listeners, then request options.
        this.transitionOptions = requestManager.getDefaultTransitionOptions(transcodeClass);
        this.glideContext = glide.BuiltInFictitiousFunctionClassFactory;
        Iterator it = requestManager.defaultRequestListeners.iterator();
        while (it.hasNext()) {
            addRequestListener((RequestListener) it.next());
        }
        applyOptions(requestManager.getDefaultRequestOptions());
    }

    public ImageRequestBuilder<TranscodeType> applyOptions(BaseRequestOptions<?> baseRequestOptions) {
        if (baseRequestOptions != null) {
            return (ImageRequestBuilder) super.apply(baseRequestOptions);
        }
        throw new NullPointerException("Argument must not be null");
    }

    public ImageRequestBuilder<TranscodeType> setRequestListener(RequestListener<TranscodeType> requestListener) {
        if (isAutoCloneEnabled()) {
            return duplicate().setRequestListener((RequestListener) requestListener);
        }
        // Dropping the list first makes the given listener the only one, and passing null leaves
        // no listeners at all.
        this.requestListeners = null;
        return addRequestListener((RequestListener) requestListener);
    }

    public ImageRequestBuilder<TranscodeType> addRequestListener(RequestListener<TranscodeType> requestListener) {
        if (isAutoCloneEnabled()) {
            return duplicate().addRequestListener((RequestListener) requestListener);
        }
        // A null listener is ignored, but the builder is still validated. The same listener added
        // twice is kept twice.
        if (requestListener != null) {
            if (this.requestListeners == null) {
                this.requestListeners = new ArrayList();
            }
            this.requestListeners.add(requestListener);
        }
        return (ImageRequestBuilder) validate();
    }

    public ImageRequestBuilder<TranscodeType> error(ImageRequestBuilder<TranscodeType> errorBuilder) {
        if (isAutoCloneEnabled()) {
            return duplicate().error((ImageRequestBuilder) errorBuilder);
        }
        // The builder is stored by reference, not copied, and null removes the error fallback.
        this.errorBuilder = errorBuilder;
        return (ImageRequestBuilder) validate();
    }

    public ImageRequestBuilder<TranscodeType> loadModel(Object obj) {
        return setModel(obj);
    }

    private ImageRequestBuilder<TranscodeType> setModel(Object obj) {
        ImageRequestBuilder builder = this;
        // With auto-clone on, the model goes onto a duplicate and this builder keeps its previous
        // model.
        while (builder.isAutoCloneEnabled()) {
            builder = builder.duplicate();
        }
        builder.model = obj;
        builder.isModelSet = true;
        return (ImageRequestBuilder) builder.validate();
    }

    public ImageRequestBuilder<TranscodeType> load(String str) {
        return setModel((Object) str);
    }

    public ImageRequestBuilder<TranscodeType> loadUri(Uri uri) {
        return setModel((Object) uri);
    }

    public ImageRequestBuilder<TranscodeType> duplicate() {
        // The fields below are then replaced by copies, so the new builder's listeners,
        // transitions and nested builders can change without touching this one.
        ImageRequestBuilder builder = (ImageRequestBuilder) super.copy();
        builder.transitionOptions = builder.transitionOptions.copy();
        if (builder.requestListeners != null) {
            builder.requestListeners = new ArrayList(builder.requestListeners);
        }
        if (builder.thumbnailBuilder != null) {
            builder.thumbnailBuilder = builder.thumbnailBuilder.duplicate();
        }
        if (builder.errorBuilder != null) {
            builder.errorBuilder = builder.errorBuilder.duplicate();
        }
        return builder;
    }

    public final <Y extends Target<TranscodeType>> Y into(Y target, RequestListener<TranscodeType> requestListener, BaseRequestOptions<?> baseRequestOptions, Executor executor) {
        if (target == null) {
            throw new NullPointerException("Argument must not be null");
        } else if (this.isModelSet) {
            // Every request in the tree shares this fresh Object as its lock, and the base options
            // supply priority and override size.
            Request obtainRequest = obtainRequest(new Object(), (Target) target, (RequestListener) requestListener, null, this.transitionOptions, baseRequestOptions.getPriority(), baseRequestOptions.getOverrideWidth(), baseRequestOptions.getOverrideHeight(), baseRequestOptions, executor);
            // Reuse needs an equivalent previous request plus either cacheable options or a
            // previous request that is still incomplete. For example, a completed previous request
            // with non-cacheable options falls through and is replaced.
            Request previous = target.getRequest();
            // An equivalent request already on the target is reused instead of being replaced.
            if (obtainRequest.isEquivalentTo(previous) && (baseRequestOptions.isCacheable || !previous.isComplete())) {
                if (previous == null) {
                    throw new NullPointerException("Argument must not be null");
                }
                Request request = (Request) previous;
                // A reused request is restarted only when it is not running, so a load in progress
                // continues.
                if (!previous.isRunning()) {
                    previous.begin();
                }
                return target;
            }
            // The target's old request is cleared before the target is pointed at the new one.
            this.requestManager.clear((Target) target);
            target.setRequest(obtainRequest);
            RequestManager manager = this.requestManager;
            // Both tracker updates happen under the manager's monitor, so the target and the
            // request are registered together.
            synchronized (manager) {
                manager.targetTracker.targets.add(target);
                RequestTracker requestTracker = manager.requestTracker;
                requestTracker.requests.add(obtainRequest);
                // While the tracker is paused, the request is cleared and queued in
                // pendingRequests instead of begun.
                if (requestTracker.isPaused) {
                    obtainRequest.clear();
                    requestTracker.pendingRequests.add(obtainRequest);
                } else {
                    obtainRequest.begin();
                }
            }
            return target;
        } else {
            throw new IllegalArgumentException("You must call #load() before calling #into()");
        }
    }

    public final ViewTarget<ImageView, TranscodeType> intoImageView(ImageView imageView) {
        BaseRequestOptions baseRequestOptions;
        Util.assertMainThread();
        if (imageView == null) {
            throw new NullPointerException("Argument must not be null");
        }
        // Scale-type transformations apply only when none is set, transformation is allowed and
        // the view has a scale type. copy() puts them on a duplicate, so this builder's options
        // stay unchanged. For example, CENTER_CROP gives optionalCenterCrop, FIT_XY gives
        // optionalCenterInside, and CENTER or MATRIX keep this builder's options.
        if (!(isTransformationSet() || !isTransformationAllowed() || imageView.getScaleType() == null)) {
            switch (imageView.getScaleType()) {
                case CENTER_CROP:
                    baseRequestOptions = copy().optionalCenterCrop();
                    break;
                case CENTER_INSIDE:
                    baseRequestOptions = copy().optionalCenterInside();
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    baseRequestOptions = copy().optionalFitCenter();
                    break;
                case FIT_XY:
                    baseRequestOptions = copy().optionalCenterInside();
                    break;
                default:
                    baseRequestOptions = this;
                    break;
            }
        } else {
            baseRequestOptions = this;
        }
        GlideContext glideContext = this.glideContext;
        Class cls = this.transcodeClass;
        ImageViewTargetFactory imageViewTargetFactory = glideContext.imageViewTargetFactory;
        // Only the exact Bitmap class gets a BitmapImageViewTarget, and Drawable or any subclass
        // gets a DrawableImageViewTarget. Any other class leaves the target null and ends in the
        // exception below.
        ImageViewTarget viewTarget = Bitmap.class.equals(cls) ? new BitmapImageViewTarget(imageView) : Drawable.class.isAssignableFrom(cls) ? new DrawableImageViewTarget(imageView) : null;
        if (viewTarget != null) {
            // No extra listener is passed, and the options chosen by scale type supply priority
            // and size.
            return (ViewTarget) into(viewTarget, null, baseRequestOptions, Executors.mainThreadExecutor());
        }
        java.lang.StringBuilder stringBuilder = new java.lang.StringBuilder("Unhandled class: ");
        stringBuilder.append(cls);
        stringBuilder.append(", try .as*(Class).transcode(ResourceTranscoder)");
        throw new IllegalArgumentException(stringBuilder.toString());
    }

    private Request obtainRequest(Object requestLock, Target<TranscodeType> target, RequestListener<TranscodeType> requestListener, RequestCoordinator requestCoordinator, TransitionOptions<?, ? super TranscodeType> transitionOptions, Priority priority, int overrideWidth, int overrideHeight, BaseRequestOptions<?> baseRequestOptions, Executor executor) {
        RequestCoordinator parentCoordinator;
        ErrorRequestCoordinator errorRequestCoordinator;
        // When present, the error coordinator becomes the parent of everything built below, so it
        // is the root of the returned tree.
        if (this.errorBuilder != null) {
            errorRequestCoordinator = new ErrorRequestCoordinator(requestLock, requestCoordinator);
            parentCoordinator = errorRequestCoordinator;
        } else {
            errorRequestCoordinator = null;
            parentCoordinator = requestCoordinator;
        }
        ImageRequestBuilder<TranscodeType> thumbnail = this.thumbnailBuilder;
        Request mainRequest;
        if (thumbnail != null) {
            if (this.isThumbnailBuilding) {
                throw new IllegalStateException("You cannot use a request as both the main request and a thumbnail, consider using clone() on the request(s) passed to thumbnail()");
            }
            // A thumbnail flagged useDefaultTransition takes the main request's transition
            // options.
            TransitionOptions<?, ? super TranscodeType> thumbTransitionOptions = thumbnail.useDefaultTransition ? transitionOptions : thumbnail.transitionOptions;
            Priority thumbPriority;
            if (thumbnail.isPrioritySet()) {
                thumbPriority = this.thumbnailBuilder.getPriority();
            } else {
                // Without an explicit priority the thumbnail runs one step above the main request.
                switch (priority) {
                    case LOW:
                        thumbPriority = Priority.NORMAL;
                        break;
                    case NORMAL:
                        thumbPriority = Priority.HIGH;
                        break;
                    // Nothing ranks above IMMEDIATE, so HIGH and IMMEDIATE both give an IMMEDIATE
                    // thumbnail.
                    case HIGH:
                    case IMMEDIATE:
                        thumbPriority = Priority.IMMEDIATE;
                        break;
                    default:
                        throw new IllegalArgumentException(new java.lang.StringBuilder("unknown priority: ").append(getPriority()).toString());
                }
            }
            // The thumbnail keeps its own override size unless the main size is valid and the
            // thumbnail has no valid override. For example, a main override of 200x100 with no
            // thumbnail override makes the thumbnail 200x100 too.
            int thumbWidth = this.thumbnailBuilder.getOverrideWidth();
            int thumbHeight = this.thumbnailBuilder.getOverrideHeight();
            if (Util.isValidDimensions(overrideWidth, overrideHeight) && !this.thumbnailBuilder.isValidOverride()) {
                thumbWidth = baseRequestOptions.getOverrideWidth();
                thumbHeight = baseRequestOptions.getOverrideHeight();
            }
            ThumbnailRequestCoordinator thumbnailCoordinator = new ThumbnailRequestCoordinator(requestLock, parentCoordinator);
            // The full request is built first, with the thumbnail coordinator as its parent.
            Request fullRequest = buildRequest(requestLock, target, requestListener, baseRequestOptions, thumbnailCoordinator, transitionOptions, priority, overrideWidth, overrideHeight, executor);
            // The flag brackets the recursive call, so a cycle back to this builder trips the
            // check above.
            this.isThumbnailBuilding = true;
            ImageRequestBuilder<TranscodeType> thumbnailRequestBuilder = this.thumbnailBuilder;
            // The thumbnail builder is passed as its own options, so its remaining settings come
            // from it rather than from the main request.
            Request thumbRequest = thumbnailRequestBuilder.obtainRequest(requestLock, target, requestListener, thumbnailCoordinator, thumbTransitionOptions, thumbPriority, thumbWidth, thumbHeight, thumbnailRequestBuilder, executor);
            this.isThumbnailBuilding = false;
            // Both children are linked only after both exist, and the coordinator then stands in
            // for them as the main request.
            thumbnailCoordinator.full = fullRequest;
            thumbnailCoordinator.thumb = thumbRequest;
            mainRequest = thumbnailCoordinator;
        } else {
            mainRequest = buildRequest(requestLock, target, requestListener, baseRequestOptions, parentCoordinator, transitionOptions, priority, overrideWidth, overrideHeight, executor);
        }
        if (errorRequestCoordinator == null) {
            return mainRequest;
        }
        // Error sizes follow the same rule as thumbnail sizes: the main override is used only when
        // it is valid and the error builder has no valid one.
        int errorWidth = this.errorBuilder.getOverrideWidth();
        int errorHeight = this.errorBuilder.getOverrideHeight();
        if (Util.isValidDimensions(overrideWidth, overrideHeight) && !this.errorBuilder.isValidOverride()) {
            errorWidth = baseRequestOptions.getOverrideWidth();
            errorHeight = baseRequestOptions.getOverrideHeight();
        }
        ImageRequestBuilder<TranscodeType> errorRequestBuilder = this.errorBuilder;
        // Unlike the thumbnail, the error request uses the error builder's own transition options
        // and priority, with the error coordinator as its parent.
        Request errorRequest = errorRequestBuilder.obtainRequest(requestLock, target, requestListener, errorRequestCoordinator, errorRequestBuilder.transitionOptions, errorRequestBuilder.getPriority(), errorWidth, errorHeight, this.errorBuilder, executor);
        errorRequestCoordinator.primary = mainRequest;
        errorRequestCoordinator.error = errorRequest;
        return errorRequestCoordinator;
    }

    private Request buildRequest(Object requestLock, Target<TranscodeType> target, RequestListener<TranscodeType> requestListener, BaseRequestOptions<?> baseRequestOptions, RequestCoordinator requestCoordinator, TransitionOptions<?, ? super TranscodeType> transitionOptions, Priority priority, int overrideWidth, int overrideHeight, Executor executor) {
        Context context = this.context;
        GlideContext glideContext = this.glideContext;
        // Each leaf gets this builder's model, transcode class and listener list, plus the engine
        // from the Glide context and the factory of the given transition options.
        return SingleRequest.ProtoBufTypeBuilder(context, glideContext, requestLock, this.model, this.transcodeClass, baseRequestOptions, overrideWidth, overrideHeight, priority, target, requestListener, this.requestListeners, requestCoordinator, glideContext.engine, transitionOptions.transitionFactory, executor);
    }
}
