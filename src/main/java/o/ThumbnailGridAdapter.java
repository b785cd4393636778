/*
 * Supplies a RecyclerView with one thumbnail cell per document page, each a FrameLayout wrapping
 * an ImageView. Binding sets margins depending on whether pages show singly or as two-page
 * spreads, then shows a placeholder drawable. It then starts an Rx chain: render the page into a
 * pooled bitmap, composite borders and selection onto a second pooled bitmap off the main thread,
 * wrap the result as a drawable, and hand it to the ImageView on the main thread. Each holder
 * keeps its subscription until its next bind. updateStrokeScale supplies the thumbnail size and
 * stroke fractions that cell creation and binding read, so it must run before cells are built; the
 * constructor calls it.
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PageBinding;
import com.pspdfkit.internal.p5;
import com.pspdfkit.utils.PdfLog;
import com.pspdfkit.utils.Size;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleObserveOn;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ThumbnailGridAdapter extends RecyclerView.Adapter {
    /**
     * True for right-edge page binding; passed with the position and firstPageAlone to decide
     * which side of a spread a page sits on.
     */
    final boolean rightEdgeBinding;
    private final Context context;
    public final com.pspdfkit.internal.ld renderer;
    private final int pageSpacing;
    /**
     * Built once from the configuration and renderer; it supplies the background color values and
     * is passed into every render request.
     */
    private final PageRenderConfig pageInfo;
    private final int backgroundColor;
    /**
     * When set, backgroundColor goes through n8.a before the placeholder receives it.
     */
    private final boolean resolveColor;
    public final boolean dualPage;
    public final boolean firstPageAlone;
    /**
     * Copied from the configuration once and passed unchanged to every render request.
     */
    private final ArrayList<AnnotationType> annotationTypes;
    public final com.pspdfkit.internal.km thumbnailSpec;
    private final Paint defaultPaint;
    private final Paint selectedPaint;
    /**
     * Fill style with bitmap filtering; used both for the rounded selected background and for
     * scaling the page bitmap into its inset rectangle.
     */
    private final Paint fillPaint;
    private final OnPageClickListener pageClickListener;
    /**
     * The selected stroke width at construction, truncated to int; each cell gets this much extra
     * on every side.
     */
    private final int borderWidth;
    /**
     * Compared by isCurrentPage against a page index that, in dual-page mode, is first mapped to
     * the start of its spread.
     */
    public int selectedPage;
    /**
     * Queried on every bind; items from all providers are concatenated in list order and added to
     * the render options.
     */
    public final List<RenderItemProvider> providers = new ArrayList<>();
    /**
     * Read when a render request is built, so a change affects only cells bound afterwards.
     */
    public boolean renderAnnotations = false;
    /**
     * Set from thumbnailSpec in updateStrokeScale; a height of 0 makes onBindViewHolder skip
     * rendering entirely.
     */
    private int thumbnailWidth;
    private int thumbnailHeight;
    // Stroke widths and corner radius relative to the thumbnail area.
    private float selectedStrokeFraction;
    private float defaultStrokeFraction;
    private float cornerFraction;

    public ThumbnailGridAdapter(
        Context context,
        com.pspdfkit.internal.ld renderer,
        int pageSpacing,
        Paint defaultPaint,
        Paint selectedPaint,
        PdfConfiguration configuration,
        OnPageClickListener pageClickListener,
        com.pspdfkit.internal.km thumbnailSpec,
        Integer selectedPage
    ) {
        this.context = context;
        this.renderer = renderer;
        this.pageSpacing = pageSpacing;
        this.pageInfo = p5.c(configuration, renderer);
        this.backgroundColor = this.pageInfo.backgroundColor;
        this.resolveColor = this.pageInfo.resolveColor;
        this.annotationTypes = new ArrayList<>(configuration.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2());
        this.defaultPaint = defaultPaint;
        this.selectedPaint = selectedPaint;
        this.fillPaint = new Paint();
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setFilterBitmap(true);
        this.pageClickListener = pageClickListener;
        this.borderWidth = (int) selectedPaint.getStrokeWidth();
        this.dualPage = com.pspdfkit.internal.l6.a(context, renderer, configuration);
        this.firstPageAlone = configuration.G();
        // Without a supplied spec a default one is built from the context, so thumbnailSpec is
        // never null after construction.
        this.thumbnailSpec = thumbnailSpec == null ? new com.pspdfkit.internal.km(context) : thumbnailSpec;
        // A null selection means page 0.
        this.selectedPage = selectedPage != null ? selectedPage.intValue() : 0;
        this.rightEdgeBinding = this.renderer.getPageBinding() == PageBinding.RIGHT_EDGE;
        // Must run after the paints and thumbnailSpec are assigned, since it reads both.
        this.updateStrokeScale();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(this.context);
        // Shifting left by one doubles the border, one per side; a 120x160 thumbnail with a 3 px
        // border gives a 126x166 cell.
        int borders = this.borderWidth << 1;
        int width = this.thumbnailWidth + borders;
        int height = this.thumbnailHeight + borders;
        ViewGroup.MarginLayoutParams containerParams = new RecyclerView.LayoutParams(width, height);
        // Placeholder margins only; onBindViewHolder overwrites them for every position.
        containerParams.setMargins(this.pageSpacing, 0, this.pageSpacing, 0);
        container.setLayoutParams(containerParams);
        ImageView imageView = new ImageView(this.context);
        // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height; gravity 17 is CENTER, which
        // binding may replace in dual-page mode.
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(-2, -1);
        imageParams.gravity = 17;
        imageView.setLayoutParams(imageParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(null);
        imageView.setPadding(0, 0, 0, 0);
        // 0 is LAYOUT_DIRECTION_LTR, so start and end gravity resolve to left and right regardless
        // of locale.
        imageView.setLayoutDirection(0);
        container.addView(imageView);
        return new ThumbnailViewHolder(container, imageView, this.pageClickListener);
    }

    @Override
    public final int getItemCount() {
        // One item per page; spreads are formed only through margins and gravity, never by
        // grouping items.
        return this.renderer.getPageCount();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ThumbnailViewHolder holder = (ThumbnailViewHolder) viewHolder;
        com.pspdfkit.internal.em.a(holder.imageDisposable);
        // In dual-page mode spacing goes only on a page's outer side so the two pages of a spread
        // meet; in single-page mode spacing sits between neighbours and is dropped at the list
        // ends.
        if (this.dualPage) {
            if (position == 0) {
                if (!com.pspdfkit.internal.ge.a(position, this.firstPageAlone, this.renderer.getPageCount())) {
                    ((RecyclerView.LayoutParams) holder.container.getLayoutParams()).setMargins(0, 0, 0, 0);
                } else {
                    ((RecyclerView.LayoutParams) holder.container.getLayoutParams()).setMargins(0, 0, this.pageSpacing, 0);
                }
            } else if (position == this.renderer.getPageCount() - 1) {
                if (com.pspdfkit.internal.ge.a(position, this.firstPageAlone, this.renderer.getPageCount())) {
                    ((RecyclerView.LayoutParams) holder.container.getLayoutParams()).setMargins(this.pageSpacing, 0, 0, 0);
                } else {
                    ((RecyclerView.LayoutParams) holder.container.getLayoutParams()).setMargins(0, 0, 0, 0);
                }
            } else if (com.pspdfkit.internal.ge.a(position, this.firstPageAlone, this.rightEdgeBinding)) {
                ((RecyclerView.LayoutParams) holder.container.getLayoutParams()).setMargins(this.pageSpacing, 0, 0, 0);
            } else {
                ((RecyclerView.LayoutParams) holder.container.getLayoutParams()).setMargins(0, 0, this.pageSpacing, 0);
            }
        } else if (this.renderer.getPageCount() == 1) {
            ((RecyclerView.LayoutParams) holder.container.getLayoutParams()).setMargins(0, 0, 0, 0);
        } else if (position == 0) {
            ((RecyclerView.LayoutParams) holder.container.getLayoutParams()).setMargins(0, 0, this.pageSpacing, 0);
        } else if (position == this.renderer.getPageCount() - 1) {
            ((RecyclerView.LayoutParams) holder.container.getLayoutParams()).setMargins(this.pageSpacing, 0, 0, 0);
        } else {
            ((RecyclerView.LayoutParams) holder.container.getLayoutParams()).setMargins(this.pageSpacing, 0, this.pageSpacing, 0);
        }

        Size pageSize = this.renderer.getPageSize(position);
        boolean selected = this.isCurrentPage(position);
        boolean roundLeft;
        boolean roundRight;
        // Gravity pushes each image toward the spread's middle: 8388629 is END with
        // CENTER_VERTICAL, 8388627 is START with CENTER_VERTICAL, 17 is CENTER; the rounding flags
        // go to the placeholder.
        if (this.dualPage) {
            int gravity;
            if (com.pspdfkit.internal.ge.a(position, this.firstPageAlone, this.renderer.getPageCount())) {
                gravity = 17;
                roundLeft = false;
                roundRight = false;
            } else if (com.pspdfkit.internal.ge.a(position, this.firstPageAlone, this.rightEdgeBinding)) {
                gravity = 8388629;
                roundRight = true;
                roundLeft = false;
            } else {
                gravity = 8388627;
                roundLeft = true;
                roundRight = false;
            }

            ((FrameLayout.LayoutParams) holder.imageView.getLayoutParams()).gravity = gravity;
        } else {
            roundLeft = false;
            roundRight = false;
        }

        int color = this.resolveColor ? com.pspdfkit.internal.n8.a(this.backgroundColor) : this.backgroundColor;
        int pageWidth = (int) pageSize.width;
        int pageHeight = (int) pageSize.height;
        Paint borderPaint = selected ? this.selectedPaint : this.defaultPaint;
        // Shown until the rendered drawable arrives, and left in place if rendering fails; 15.0F
        // matches the corner constant in updateStrokeScale.
        com.pspdfkit.internal.am placeholder = new com.pspdfkit.internal.am(color, pageWidth, pageHeight, borderPaint,
                this.selectedPaint, 15.0F, selected, roundLeft, roundRight);
        holder.imageView.setImageDrawable(placeholder);
        // The description uses a 1-based page number, so position 0 reads as page 1.
        holder.imageView.setContentDescription(this.context.getResources()
                .getString(com.pspdfkit.R.string.pspdf__page_with_number, Integer.valueOf(position + 1)));
        ImageView imageView = holder.imageView;
        com.pspdfkit.internal.ld document = this.renderer;
        Disposable disposable;
        // With no renderer or zero height nothing renders, and EmptyDisposable keeps
        // holder.imageDisposable non-null for the next bind.
        if (document != null && this.thumbnailHeight != 0) {
            Size size = document.getPageSize(position);
            // Width follows height and page aspect: a 612x792 page at height 160 gives 0.7727 *
            // 160 = 123.6, truncated to 123; the max keeps extremely tall pages at least 1 px
            // wide.
            double aspectRatio = (double) size.width / size.height;
            int height = this.thumbnailHeight;
            int width = Math.max((int) (height * aspectRatio), 1);
            // The start time and the placeholder drawable are handed to DrawableMapper for the
            // transition to the rendered image.
            long startTime = SystemClock.uptimeMillis();
            Drawable previousDrawable = imageView.getDrawable();
            // The bitmap tagged by this view's previous bind goes to uf.h().d before two new
            // bitmaps of the new size are requested.
            com.pspdfkit.internal.uf.h().d((Bitmap) imageView.getTag(com.pspdfkit.R.id.pspdf__tag_key_bitmap));
            Bitmap renderBitmap = com.pspdfkit.internal.uf.h().a(width, height);
            // Receives the composited result in RoundedCropTransform, so the rendered bitmap is
            // only read there.
            Bitmap targetBitmap = com.pspdfkit.internal.uf.h().a(width, height);
            imageView.setTag(com.pspdfkit.R.id.pspdf__tag_key_bitmap, renderBitmap);
            // Read by ThumbnailViewHolder.onClick; a view never bound through this branch has no
            // tag and ignores clicks.
            imageView.setTag(com.pspdfkit.R.id.pspdf__tag_key_page_index, Integer.valueOf(position));
            // The render size is taken from renderBitmap, so output matches the computed width and
            // height.
            com.pspdfkit.internal.la.b optionsBuilder = new com.pspdfkit.internal.la.b(this.renderer, position)
                    .c(3)
                    .b(this.pageInfo)
                    .b(renderBitmap.getWidth())
                    .a(renderBitmap.getHeight())
                    .a(Integer.valueOf(0))
                    .a(this.annotationTypes);
            ArrayList renderItems = new ArrayList<>();
            if (this.renderer != null) {
                for (RenderItemProvider provider : this.providers) {
                    List items = provider.getRenderItems(this.renderer, position);
                    if (items != null && !items.isEmpty()) {
                        renderItems.addAll(items);
                    }
                }
            }

            // renderAnnotations and the provider items are captured now; later changes need a
            // rebind to show.
            com.pspdfkit.internal.la renderOptions = optionsBuilder.a((List) renderItems).a(this.renderAnnotations).b();
            // The chain holds only a weak reference, so a pending render does not keep the
            // ImageView reachable.
            WeakReference<ImageView> viewReference = new WeakReference<>(imageView);
            // Render in the background, draw borders, then show the result on the main thread.
            Single renderSingle = com.pspdfkit.internal.ti.a(renderOptions);
            // Chain order: render, switch to this scheduler, crop and draw borders, convert to a
            // drawable, switch to the main thread, then set the image; the pooled scheduler keeps
            // compositing off the main thread.
            Scheduler scheduler = ((com.pspdfkit.internal.t) com.pspdfkit.internal.uf.u()).a(5);
            ObjectHelper.requireNonNull(scheduler, "scheduler is null");
            SingleObserveOn observeOn = new SingleObserveOn<>(renderSingle, scheduler);
            // Selection state, stroke fractions and spread flags are snapshots taken at bind time,
            // so a later selection change needs a rebind.
            RoundedCropTransform transform = new RoundedCropTransform(this.defaultPaint, this.selectedPaint,
                    this.fillPaint, this.isCurrentPage(position), targetBitmap, this.selectedStrokeFraction,
                    this.defaultStrokeFraction, this.cornerFraction, position, this.renderer, this.dualPage,
                    this.firstPageAlone, this.rightEdgeBinding);
            ObjectHelper.requireNonNull(transform, "mapper is null");
            SingleMap croppedSingle = new SingleMap<>(observeOn, transform);
            ThumbnailMappers.DrawableMapper drawableMapper = new ThumbnailMappers.DrawableMapper(
                    imageView.getResources(), true, startTime, previousDrawable);
            ObjectHelper.requireNonNull(drawableMapper, "mapper is null");
            SingleMap drawableSingle = new SingleMap<>(croppedSingle, drawableMapper);
            Scheduler mainThread = AndroidSchedulers.mainThread();
            ObjectHelper.requireNonNull(mainThread, "scheduler is null");
            // Errors are only logged; the placeholder remains visible.
            disposable = new SingleObserveOn<>(drawableSingle, mainThread)
                    .subscribe(new ThumbnailImageSetter(this, viewReference, position),
                            (Consumer<Throwable>) e -> PdfLog.e("PSPDFKit.ThumbnailGrid", e, "Failed to render thumbnail image!"));
        } else {
            disposable = EmptyDisposable.INSTANCE;
        }

        // Kept so the next bind of this holder can pass it to em.a before starting a new render.
        holder.imageDisposable = disposable;
    }

    // In dual-page mode a page counts as current when its spread starts at the selected page.
    private boolean isCurrentPage(int pageIndex) {
        if (this.dualPage) {
            // With firstPageAlone true, page 0 stays 0, page 2 (even) becomes 1 and page 3 stays
            // 3, giving spreads (1,2), (3,4); with it false, pages 0 and 1 map to 0 and page 3
            // becomes 2.
            if (pageIndex == 0 || (pageIndex == 1 && !this.firstPageAlone)) {
                pageIndex = 0;
            } else if (this.firstPageAlone == (pageIndex % 2 == 0)) {
                pageIndex--;
            }
        }

        return pageIndex == this.selectedPage;
    }

    /**
     * Call again after changing thumbnailSpec; cells already created keep their old size, while
     * later binds use the new height.
     */
    public final void updateStrokeScale() {
        this.defaultPaint.setColor(this.thumbnailSpec.a);
        this.selectedPaint.setColor(this.thumbnailSpec.b);
        this.thumbnailWidth = this.thumbnailSpec.c;
        this.thumbnailHeight = this.thumbnailSpec.d;
        // The int product is formed before the float cast. Example: 120x160 gives area 19200 and a
        // 3 px selected stroke becomes 3/19200; RoundedCropTransform multiplies by the rendered
        // bitmap's area, so a same-size bitmap gets 3 back and a 240x320 one gets 12.
        float area = (float) (this.thumbnailWidth * this.thumbnailHeight);
        this.selectedStrokeFraction = this.selectedPaint.getStrokeWidth() / area;
        this.defaultStrokeFraction = this.defaultPaint.getStrokeWidth() / area;
        this.cornerFraction = 15.0F / area;
    }

    public interface OnPageClickListener {
        /**
         * Receives the 0-based page index tagged on the clicked view.
         */
        void onPageClick(int pageIndex);
    }

    /**
     * Maps the rendered page bitmap to the composited bitmap; every input is a snapshot from bind
     * time, so one instance serves exactly one render.
     */
    static final class RoundedCropTransform implements Function {
        private final Bitmap target;
        private final Paint defaultPaint;
        private final Paint selectedPaint;
        private final Paint fillPaint;
        private final boolean selected;
        private final float selectedStrokeFraction;
        private final float defaultStrokeFraction;
        private final float cornerFraction;
        private final int position;
        private final PagedDocument renderer;
        private final boolean dualPage;
        private final boolean firstPageAlone;
        private final boolean rightEdgeBinding;

        RoundedCropTransform(
            Paint defaultPaint,
            Paint selectedPaint,
            Paint fillPaint,
            boolean selected,
            Bitmap target,
            float selectedStrokeFraction,
            float defaultStrokeFraction,
            float cornerFraction,
            int position,
            PagedDocument renderer,
            boolean dualPage,
            boolean firstPageAlone,
            boolean rightEdgeBinding) {
            this.defaultPaint = defaultPaint;
            this.selectedPaint = selectedPaint;
            this.fillPaint = fillPaint;
            this.selected = selected;
            this.target = target;
            this.selectedStrokeFraction = selectedStrokeFraction;
            this.defaultStrokeFraction = defaultStrokeFraction;
            this.cornerFraction = cornerFraction;
            this.position = position;
            this.renderer = renderer;
            this.dualPage = dualPage;
            this.firstPageAlone = firstPageAlone;
            this.rightEdgeBinding = rightEdgeBinding;
        }

        @Override
        public final Object apply(Object source) throws Exception {
            Bitmap bitmap = (Bitmap) source;
            int width = bitmap.getWidth();
            float area = bitmap.getHeight() * width;
            // Fractions are scaled back by this bitmap's area and truncated; the inset is half the
            // selected stroke, so a 3 px stroke gives a 1 px inset.
            int selectedStroke = (int) (this.selectedStrokeFraction * area);
            int inset = (int) (selectedStroke * 0.5);
            int defaultStroke = (int) (this.defaultStrokeFraction * area);
            int cornerRadius = (int) (area * this.cornerFraction);
            // All drawing goes onto the separate target bitmap, leaving the rendered source
            // unchanged.
            Canvas canvas = new Canvas(this.target);
            Rect sourceRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF outerRect = new RectF(sourceRect);
            Rect insetRect = new Rect(inset, inset, bitmap.getWidth() - inset, bitmap.getHeight() - inset);
            RectF innerRect = new RectF(insetRect);
            // Draw order matters: filled rounded background, then the page, then the default
            // border, then the selection outline last so it lies on top.
            if (this.selected) {
                float radius = (float) cornerRadius;
                canvas.drawRoundRect(outerRect, radius, radius, this.fillPaint);
            }

            // Scaling the page into the inset rectangle leaves an inset-wide margin all round for
            // the borders.
            canvas.drawBitmap(bitmap, sourceRect, insetRect, this.fillPaint);
            // The shared paints are copied before setting stroke width, so neither the adapter nor
            // other transforms see the change.
            Paint borderPaint = new Paint(this.defaultPaint);
            borderPaint.setStrokeWidth((float) defaultStroke);
            canvas.drawRect(innerRect, borderPaint);
            if (this.selected) {
                Paint selectionPaint = new Paint(this.selectedPaint);
                selectionPaint.setStrokeWidth((float) selectedStroke);
                float radius = (float) cornerRadius;
                canvas.drawRoundRect(outerRect, radius, radius, selectionPaint);
            }

            if (this.dualPage) {
                PagedDocument document = this.renderer;
                // A null document is treated as a spread member and cropped.
                if (document == null
                        || !com.pspdfkit.internal.ge.a(this.position, this.firstPageAlone, document.getPageCount())) {
                    // Cut off the inset on the side that faces the other page of the spread.
                    if (com.pspdfkit.internal.ge.a(this.position, this.firstPageAlone, this.rightEdgeBinding)) {
                        Bitmap target = this.target;
                        // Drops the inset columns on the right; a 120 px target with inset 1
                        // yields columns 0 to 118.
                        return Bitmap.createBitmap(target, 0, 0, target.getWidth() - inset, this.target.getHeight());
                    }

                    Bitmap target = this.target;
                    // Drops the inset columns on the left, starting at x = inset with the same
                    // reduced width.
                    return Bitmap.createBitmap(target, inset, 0, target.getWidth() - inset, this.target.getHeight());
                }
            }

            // Single pages and pages outside spreads keep the full target, borders on all sides.
            return this.target;
        }
    }

    static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Set by each onBindViewHolder and handed to em.a at the next bind of this holder.
         */
        private Disposable imageDisposable;
        private final FrameLayout container;
        private final ImageView imageView;
        private final OnPageClickListener clickListener;

        ThumbnailViewHolder(FrameLayout container, ImageView imageView, OnPageClickListener clickListener) {
            super(container);
            this.container = container;
            this.imageView = imageView;
            // Only the ImageView listens for clicks, not the cell's margin or border area.
            imageView.setOnClickListener(this);
            this.clickListener = clickListener;
        }

        @Override
        public final void onClick(View view) {
            // The tag is set only when a render was started, so a click before that is ignored
            // rather than reporting a stale page.
            if (this.imageView.getTag(com.pspdfkit.R.id.pspdf__tag_key_page_index) != null) {
                this.clickListener.onPageClick(((Integer) this.imageView.getTag(com.pspdfkit.R.id.pspdf__tag_key_page_index)).intValue());
            }
        }
    }
}
