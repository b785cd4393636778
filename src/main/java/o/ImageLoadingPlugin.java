/*
 * Plugs image loading into text rendering. Image nodes get their own span handler, and a
 * LoadScheduler is handed to the render properties. After text is set, the view goes to
 * ViewDrawables, and its drawable spans are wired to redraw the TextView. LoadScheduler turns each
 * ScheduledDrawable into a request from the ProviderFactory, starts it through the
 * ListenerCreator, and keeps the returned resource in a map until a result arrives or the drawable
 * is unscheduled. SchedulerTarget receives the load callbacks and installs the Drawable as the
 * scheduled drawable's result.
 */
package o;

import android.graphics.drawable.Drawable;
import android.text.Spanned;

import io.noties.markwon.R;

import java.util.HashMap;
import java.util.Map;

public final class ImageLoadingPlugin extends PluginBase {
    private final LoadScheduler scheduler;

    public ImageLoadingPlugin(ProviderFactory providerFactory, ListenerCreator listenerCreator) {
        this.scheduler = new LoadScheduler(providerFactory, listenerCreator);
    }

    @Override
    public final void configureReport(SpanFactories.Builder builder) {
        builder.setFactory(ImageNode.class, new ImageHandler());
    }

    @Override
    public final void configureLabel(RenderProps.Builder builder) {
        builder.scheduler = this.scheduler;
    }

    @Override
    public final void afterSetText(android.widget.TextView textView, Spanned spanned) {
        ViewDrawables.clearDrawables(textView);
    }

    @Override
    public final void scheduleDrawables(android.widget.TextView textView) {
        // The text hash stored as a view tag makes repeated calls for unchanged text return
        // without rewiring; two different texts with the same hash would also skip the work.
        Integer lastHash = (Integer) textView.getTag(R.id.markwon_drawables_scheduler_last_text_hashcode);
        int hashCode = textView.getText().hashCode();
        if (lastHash == null || lastHash.intValue() != hashCode) {
            textView.setTag(R.id.markwon_drawables_scheduler_last_text_hashcode, hashCode);
            DrawableSpan[] drawables = ViewDrawables.getDrawables(textView);
            if (drawables != null && drawables.length > 0) {
                // The tag both holds the attach listener and marks that it was added, so later
                // text changes add no second listener to the same view.
                if (textView.getTag(R.id.markwon_drawables_scheduler) == null) {
                    DrawableAttachListener drawableAttachListener = new DrawableAttachListener(textView);
                    textView.addOnAttachStateChangeListener(drawableAttachListener);
                    textView.setTag(R.id.markwon_drawables_scheduler, drawableAttachListener);
                }
                // One invalidator is shared by all drawables of this view, while each drawable
                // gets its own task that carries its current bounds.
                ViewDrawables.ViewInvalidator viewInvalidator = new ViewDrawables.ViewInvalidator(textView);
                int length = drawables.length;
                for (int i = 0; i < length; i++) {
                    ScheduledDrawable scheduledDrawable = drawables[i].drawable;
                    scheduledDrawable.setScheduleCallback(new ViewDrawables.DrawableTask(textView, viewInvalidator, scheduledDrawable.getBounds()));
                }
            }
        }
    }

    public interface ProviderFactory {
        LoadRequest createProvider(ScheduledDrawable scheduledDrawable);

        void release(ProviderResource listener);
    }

    static final class LoadScheduler extends DrawableScheduler {
        /**
         * Maps a drawable to the resource of its load in flight; entries are removed when a result
         * is applied or the drawable is unscheduled.
         */
        final Map<ScheduledDrawable, ProviderResource> listeners = new HashMap<>(2);
        private final ListenerCreator listenerCreator;
        private final ProviderFactory providerFactory;

        LoadScheduler(ProviderFactory providerFactory, ListenerCreator listenerCreator) {
            this.providerFactory = providerFactory;
            this.listenerCreator = listenerCreator;
        }

        @Override
        public final void schedule(ScheduledDrawable scheduledDrawable) {
            // The flag is shared with the target; onDrawableChanged sets it, so a load that
            // finishes synchronously inside createListener leaves nothing registered here.
            java.util.concurrent.atomic.AtomicBoolean handled = new java.util.concurrent.atomic.AtomicBoolean(false);
            // Starts from the factory's request, replaces the callback, and clears the resolved
            // lifecycle, size resolver and scale values.
            LoadRequest.Builder builder = LoadRequest.toBuilder(this.providerFactory.createProvider(scheduledDrawable));
            builder.drawableCallback = new SchedulerTarget(scheduledDrawable, handled);
            builder.resolvedLifecycle = null;
            builder.resolvedSizeResolver = null;
            builder.resolvedScale = null;
            ProviderResource listener = this.listenerCreator.createListener(builder.build());
            // Skip registering when the target already got its result while the request was created
            if (!handled.get()) {
                handled.set(true);
                this.listeners.put(scheduledDrawable, listener);
            }
        }

        @Override
        public final void unschedule(ScheduledDrawable scheduledDrawable) {
            // Removing before releasing means a second unschedule of the same drawable finds no
            // entry and releases nothing.
            ProviderResource listener = this.listeners.remove(scheduledDrawable);
            if (listener != null) {
                this.providerFactory.release(listener);
            }
        }

        final class SchedulerTarget implements LoadTarget {
            private final java.util.concurrent.atomic.AtomicBoolean called;
            private final ScheduledDrawable scheduledDrawable;
            private LoadScheduler outer = LoadScheduler.this;

            SchedulerTarget(ScheduledDrawable scheduledDrawable, java.util.concurrent.atomic.AtomicBoolean called) {
                this.scheduledDrawable = scheduledDrawable;
                this.called = called;
            }

            @Override
            public final void onDrawableAttached(Drawable drawable) {
                // The result is applied only while the load is still registered and the drawable
                // still has a callback; a call that arrives before schedule registers the load
                // finds no entry and is ignored.
                if (this.outer.listeners.remove(this.scheduledDrawable) != null && drawable != null && this.scheduledDrawable.getCallback() != null) {
                    DrawableUtils.prepareDrawable(drawable);
                    ScheduledDrawable target = this.scheduledDrawable;
                    target.loading = false;
                    // The old result's callback is cleared so it stops reporting through this
                    // drawable before the new result replaces it.
                    Drawable previous = target.result;
                    if (previous != null) {
                        previous.setCallback(null);
                    }
                    target.result = drawable;
                    target.applyResult();
                }
            }

            @Override
            public final void onDrawableChanged(Drawable drawable) {
                // Unlike the attached case, this also applies a result for a load not yet
                // registered, as long as no earlier call set the shared flag; setting it stops
                // schedule from registering a finished load.
                if (this.outer.listeners.remove(this.scheduledDrawable) != null || !this.called.get()) {
                    this.called.set(true);
                    if (this.scheduledDrawable.getCallback() != null) {
                        DrawableUtils.prepareDrawable(drawable);
                        ScheduledDrawable target = this.scheduledDrawable;
                        target.loading = false;
                        Drawable previous = target.result;
                        if (previous != null) {
                            previous.setCallback(null);
                        }
                        target.result = drawable;
                        target.applyResult();
                    }
                }
            }

            @Override
            public final void onDrawableDetached(Drawable drawable) {
                // Applies any non-null drawable without checking the registration or removing the
                // map entry.
                if (drawable != null && this.scheduledDrawable.getCallback() != null) {
                    DrawableUtils.prepareDrawable(drawable);
                    ScheduledDrawable target = this.scheduledDrawable;
                    target.loading = false;
                    Drawable previous = target.result;
                    if (previous != null) {
                        previous.setCallback(null);
                    }
                    target.result = drawable;
                    target.applyResult();
                }
            }
        }
    }
}
