/*
 * Builds and runs a scan screen from a nav document's data source: crosshair visibility, an
 * optional web view built from templates with its own height and position, and QR code images with
 * click handlers. The Holder caches the view lookups that every method here shares. Its camera
 * preview and web view start out null and are filled in later, which is why the methods that use
 * them check for null first. onAppear and onDisappear pass the document's scripts to the web view
 * and turn JavaScript on and off. CameraOpenTask swaps in a fresh preview view, opens the camera
 * and picks a preview size, then sizes the view and reveals it with an animation.
 */
package app;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirero.android.R;
import com.prirero.android.fragments.ActivateScanFragment;
import com.prirero.android.fragments.AlertDialogFragment;
import com.prirero.android.fragments.ScanNavFragment;
import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.models.DataSource;
import com.prirero.android.models.navdoc.WebViewNavDoc;
import com.prirero.android.utils.RenderValues;
import common.AppLog;
import common.TemplateRenderer;
import common.TranslationHelper;
import o.ActivityHelper;
import o.CameraPreview;
import o.Injection;
import shared.BaseNavView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class ScanNavViewController extends BaseNavView<WebViewNavDoc, ScanNavFragment> {
    private static final String TAG = "ScanNavViewController";
    /**
     * A single provider held statically, so every controller instance creates its web views
     * through the same object.
     */
    private static WebViewProvider webViewProvider = WebViewProvider.getInstance();
    /**
     * Set by setUpContent from the camera map's "hide_crosshair" value; it stays false when that
     * value is missing or cannot be read as a boolean.
     */
    public boolean hideCrosshair;
    protected Holder holder;
    /**
     * The fragment's activity, captured once at construction and used later to build the camera
     * preview and show toasts.
     */
    protected Context context;

    public ScanNavViewController(ScanNavFragment scanNavFragment, WebViewNavDoc webViewNavDoc, View view) {
        super(scanNavFragment, webViewNavDoc, view);
        this.holder = new Holder(view);
        this.context = getFragment().getActivity();
    }

    /**
     * Reads the data source and shows or hides each part of the screen in turn: the crosshair
     * first, then the web view, then the QR section. A failure in web view creation does not stop
     * the QR setup.
     */
    public final void setUpContent() {
        // An activation scan screen only sets its translated prompt text and returns, so it gets
        // no crosshair, web view or QR setup.
        if (getFragment() instanceof ActivateScanFragment) {
            this.holder.scanText.setText(Injection.trHelper().translate("instantiation.scan.text"));
            return;
        }
        DataSource dataSource = navDoc.getDataSource();
        if (!(dataSource == null || dataSource.getCamera() == null)) {
            Boolean bool = CouchTyper.toBoolean(dataSource.getCamera().get("hide_crosshair"));
            // A null Boolean means the value could not be converted, and it is treated as false.
            this.hideCrosshair = bool != null ? bool.booleanValue() : false;
            if (this.hideCrosshair) {
                this.holder.crosshairs.setVisibility(View.GONE);
            }
        }
        // The label lets a failed web view creation break out of this block and still go on to the
        // QR setup below.
        webViewSetup:
        if (!(getFragment() instanceof ActivateScanFragment)) {
            DataSource dataSource2 = navDoc.getDataSource();
            // With no data source, or no web view configured, the container is hidden and the
            // whole web view branch is skipped.
            if (dataSource2 == null || !dataSource2.hasWebview()) {
                this.holder.webViewContainer.setVisibility(View.GONE);
            } else {
                String webviewSource = dataSource2.getWebviewSource();
                // One RenderValues instance is shared by the URL and by every header key and
                // value, so they all render against the same values.
                RenderValues renderValues = new RenderValues();
                String url = TemplateRenderer.render(webviewSource, renderValues);
                Map<String, Object> webviewHeaders = dataSource2.getWebviewHeaders();
                Map<String, String> headers;
                if (webviewHeaders != null) {
                    headers = new HashMap<>(webviewHeaders.size());
                    // Each header key and value goes through the template renderer, and non-string
                    // values are turned into text first. If two keys render to the same text, the
                    // entry iterated last wins.
                    for (Map.Entry<String, Object> entry : webviewHeaders.entrySet()) {
                        headers.put(TemplateRenderer.render(entry.getKey(), renderValues), TemplateRenderer.render(String.valueOf(entry.getValue()), renderValues));
                    }
                } else {
                    // A null header map is passed on when the data source has none.
                    headers = null;
                }
                try {
                    this.holder.webView = webViewProvider.createWebView(getFragment().getActivity(), url, headers, navDoc.isNoCache(), R.id.scan_webview_container);
                } catch (RuntimeException e) {
                    // Without a web view the rest of its setup is skipped.
                    break webViewSetup;
                }
                // A phone-specific height is preferred, and the general web view height is the
                // fallback.
                String webviewHeightPhone = dataSource2.getWebviewHeightPhone();
                if (webviewHeightPhone == null) {
                    webviewHeightPhone = dataSource2.getWebviewHeight();
                }
                if (webviewHeightPhone != null) {
                    String trimmedHeight = webviewHeightPhone.trim();
                    // For example, "120pt" drops its last two characters to give "120", which
                    // converts to 120.0 and then to pixels. Text that cannot be parsed leaves the
                    // layout height unchanged, and units other than "pt" and "%" are ignored.
                    if (trimmedHeight.endsWith("pt")) {
                        Float points = CouchTyper.toFloat(trimmedHeight.substring(0, trimmedHeight.length() - 2));
                        if (points != null) {
                            int measuredHeight = (int) ActivityHelper.pointsToPixels(points.floatValue());
                            ViewGroup.LayoutParams layoutParams = this.holder.webViewContainer.getLayoutParams();
                            layoutParams.height = measuredHeight;
                            this.holder.webViewContainer.setLayoutParams(layoutParams);
                        }
                    } else if (trimmedHeight.endsWith("%")) {
                        // For example, "40%" gives 40.0. If the container is laid out 1000 px
                        // tall, the web view container becomes 1000 * 0.4 = 400 px.
                        Float percent = CouchTyper.toFloat(trimmedHeight.substring(0, trimmedHeight.length() - 1));
                        if (percent != null) {
                            // The height is a share of the container, known only once it is laid out.
                            ViewLayoutHelper.awaitLayoutHeight(this.holder.container, containerHeight -> {
                                // The cast truncates any fraction of a pixel.
                                int height = (int) (containerHeight * (percent.floatValue() / 100.0f));
                                ViewGroup.LayoutParams layoutParams = this.holder.webViewContainer.getLayoutParams();
                                layoutParams.height = height;
                                this.holder.webViewContainer.setLayoutParams(layoutParams);
                            });
                        }
                    }
                }
                String webviewPosition = dataSource2.getWebviewPosition();
                // The match is case-insensitive. Removing the container and adding it again moves
                // it to the end of the root's children, and its top alignment is swapped for
                // bottom alignment. This cast only works if the root is a ViewGroup and the
                // container uses RelativeLayout parameters.
                if (webviewPosition != null && webviewPosition.equalsIgnoreCase("bottom")) {
                    ((ViewGroup) this.holder.rootView).removeView(this.holder.webViewContainer);
                    ((ViewGroup) this.holder.rootView).addView(this.holder.webViewContainer);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.holder.webViewContainer.getLayoutParams();
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    this.holder.webViewContainer.setLayoutParams(layoutParams);
                }
                Object scrollEnabled = navDoc.getDataSource().getWebview().get("scroll_enabled");
                // Scrolling stays on only when scroll_enabled converts to true. A missing value,
                // false or unreadable text all hide the scroll bars and fit the touch-blocking
                // listener.
                if (scrollEnabled == null || !Boolean.TRUE.equals(CouchTyper.toBoolean(scrollEnabled))) {
                    this.holder.webView.setVerticalScrollBarEnabled(false);
                    this.holder.webView.setHorizontalScrollBarEnabled(false);
                    this.holder.webView.setOnTouchListener(new ScrollBlockingTouchListener());
                }
                // The web view is attached only after its headers, height, position and scroll
                // settings are all in place.
                this.holder.webViewContainer.addView(this.holder.webView);
                this.holder.webViewContainer.setVisibility(View.VISIBLE);
            }
        }
        DataSource dataSource3 = navDoc.getDataSource();
        // Without a QR code in the data source, the QR container is hidden and nothing else is set
        // up.
        if (dataSource3 == null || !dataSource3.hasQRCode()) {
            this.holder.qrContainer.setVisibility(View.GONE);
            return;
        }
        // Tapping the QR images is wired only on devices with a camera, but the QR load task runs
        // either way.
        if (ActivityHelper.hasCamera(getFragment().getActivity())) {
            this.holder.qrCodeImage.setOnClickListener(new QrCodeClickListener(this));
            this.holder.qrCodeScreenImage.setOnClickListener(new QrScreenClickListener(this));
        }
        new QrCodeLoadTask(this, dataSource3).execute(new Void[0]);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // The base theme is still applied; the warning only records that this screen did not
        // expect theming.
        AppLog.warn(TAG, "Trying to use theming, but expected no theming for : " + getClass().getSimpleName());
    }

    @Override
    public final void initialize() {
        super.initialize();
    }

    /**
     * JavaScript is switched back on here because onDisappear turns it off. The three scripts are
     * stored on the web view every time, and they run at once only if the page has already loaded.
     */
    public final void onAppear() {
        if (this.holder.webView != null) {
            this.holder.webView.getSettings().setJavaScriptEnabled(true);
            String onLoadJs = navDoc.getOnLoadJs();
            String willAppearJs = navDoc.getWillAppearJs();
            String didAppearJs = navDoc.getDidAppearJs();
            this.holder.webView.setOnLoadJs(onLoadJs);
            this.holder.webView.setWillAppearJs(willAppearJs);
            this.holder.webView.setDidAppearJs(didAppearJs);
            if (this.holder.webView.isPageLoaded()) {
                this.holder.webView.processJavascripts();
            }
        }
    }

    /**
     * Does nothing when setUpContent created no web view.
     */
    public final void onDisappear() {
        if (this.holder.webView != null) {
            // JavaScript is switched off after the disappear scripts are handed to the web view.
            String willDisappearJs = navDoc.getWillDisappearJs();
            String didDisappearJs = navDoc.getDidDisappearJs();
            // Each disappear script is loaded only when the document defines it.
            if (willDisappearJs != null) {
                this.holder.webView.loadJs(willDisappearJs);
            }
            if (didDisappearJs != null) {
                this.holder.webView.loadJs(didDisappearJs);
            }
            this.holder.webView.getSettings().setJavaScriptEnabled(false);
        }
    }

    public final void hideCrosshairs() {
        this.holder.crosshairs.setVisibility(View.GONE);
    }

    public final void showCrosshairs() {
        this.holder.crosshairs.setVisibility(View.VISIBLE);
    }

    /**
     * colorKey is a theme colour key with a fixed fallback colour, and delay is a number of seconds, 5 if
     * it cannot be read. A value of 3 sends message 0 to the crosshair handler after 3000 ms.
     */
    public final void animateCrosshairs(String colorKey, Object delay) {
        // Color.GREEN is used when the theme has no colour for the key.
        int color = getThemeColors().getColor(colorKey, Color.GREEN);
        long seconds = CouchTyper.toLong(delay, 5L);
        CrosshairView crosshairView = this.holder.crosshairs;
        crosshairView.paint.setColor(color);
        // invalidate makes the crosshair redraw in the new paint colour before the delayed message
        // arrives.
        crosshairView.invalidate();
        crosshairView.handler.sendEmptyMessageDelayed(0, TimeUnit.SECONDS.toMillis(seconds));
    }

    /**
     * Builds a single-button alert: the title and message come from localize, and the button label
     * comes from the translation helper. It is shown on the fragment's parent manager under the
     * tag "nocamera".
     */
    public final void showNoCameraDialog() {
        TranslationHelper translations = Injection.trHelper();
        String title = localize("camera.required");
        String message = localize("camera.scan_requires_camera");
        String okLabel = translations.getString("general.ok");
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        alertDialogFragment.setTitle(title);
        alertDialogFragment.setMessage(message);
        alertDialogFragment.setSingleButton(okLabel);
        alertDialogFragment.show(getFragment().getParentFragmentManager(), "nocamera");
    }

    public final void releaseCamera() {
        // cameraView stays null until CameraOpenTask creates one, so before that this call does
        // nothing.
        if (this.holder.cameraView != null) {
            this.holder.cameraView.releaseCamera();
        }
    }

    public final InterceptingWebView getWebView() {
        return this.holder.webView;
    }

    /**
     * Passes the callback to the current preview, and does nothing when no preview exists yet.
     */
    public final void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        if (this.holder.cameraView != null) {
            this.holder.cameraView.setOneShotPreviewCallback(previewCallback);
        }
    }

    public final void setCameraContainerVisible(boolean visible) {
        this.holder.cameraContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setUrlRequestedListener(InterceptingWebView.UrlRequestListener listener) {
        if (this.holder.webView != null) {
            this.holder.webView.setOnUrlRequestedListener(listener);
        }
    }

    /**
     * resumeWebView and pauseWebView only flip the web view's active flag, and both do nothing
     * when there is no web view.
     */
    public final void resumeWebView() {
        if (this.holder.webView != null) {
            this.holder.webView.setActive(true);
        }
    }

    public final void pauseWebView() {
        if (this.holder.webView != null) {
            this.holder.webView.setActive(false);
        }
    }

    /**
     * Moves the camera container from GONE to VISIBLE and from any other state to GONE, so an
     * INVISIBLE container becomes GONE. The on-screen QR container is made visible in both cases.
     */
    final void toggleCameraVisibility() {
        boolean visible = false;
        ViewGroup viewGroup = this.holder.cameraContainer;
        if (this.holder.cameraContainer.getVisibility() == View.GONE) {
            visible = true;
        }
        viewGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.holder.qrContainerScreen.setVisibility(View.VISIBLE);
    }

    /**
     * Only ACTION_MOVE counts; down, up and cancel actions all return false.
     */
    static boolean isMoveEvent(MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }

    // Shrinks the view away with a circular reveal from its centre.
    static void hideWithCircularReveal(ScanNavViewController controller, View view) {
        // A null view is ignored.
        if (view != null) {
            CircularHideListener listener = new CircularHideListener(controller, view);
            try {
                // The radius shrinks from the larger of width and height down to 0. The centre is
                // the midpoint of the view's bounds: for left 0 and right 400, x is 200.
                Animator animator = ViewAnimationUtils.createCircularReveal(view,
                        (view.getLeft() + view.getRight()) / 2, (view.getTop() + view.getBottom()) / 2,
                        Math.max(view.getWidth(), view.getHeight()), 0.0F);
                // The hide animation takes 600 ms, longer than the 400 ms reveal. A failure to
                // start it is logged and the view is left as it is.
                animator.setDuration(600L);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.addListener(listener);
                animator.start();
            } catch (IllegalStateException e) {
                AppLog.error(TAG, "Unable to start animation", e);
            }
        }
    }

    // Shows the view with a circular reveal, or at once when it is not attached yet.
    static void showWithCircularReveal(ScanNavViewController controller, View view) {
        if (view != null) {
            try {
                int centerX = (view.getLeft() + view.getRight()) / 2;
                int centerY = (view.getTop() + view.getBottom()) / 2;
                // The reveal grows from 0 to the larger of the view's width and height.
                int radius = Math.max(view.getWidth(), view.getHeight());
                CircularRevealListener listener = new CircularRevealListener(controller, view);
                // createCircularReveal needs an attached view. A detached view is simply made
                // visible, and its listener is never used.
                if (view.isAttachedToWindow()) {
                    Animator animator = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, 0.0F, radius);
                    animator.setDuration(400L);
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.addListener(listener);
                    animator.start();
                    return;
                }
                view.setVisibility(View.VISIBLE);
            } catch (IllegalStateException e) {
                AppLog.error(TAG, "Unable to start animation", e);
            }
        }
    }

    /**
     * The inverse of toggleCameraVisibility's showing case: the camera is shown and the on-screen
     * QR container is hidden.
     */
    final void showCameraContainer() {
        this.holder.cameraContainer.setVisibility(View.VISIBLE);
        this.holder.qrContainerScreen.setVisibility(View.GONE);
    }

    @Override
    public final BaseNavView.ViewHolder getViewHolder() {
        return this.holder;
    }

    /**
     * Looks up each view once at construction so the controller and its tasks share the same
     * references. cameraView and webView are not final, because they are replaced after
     * construction.
     */
    public static final class Holder extends BaseNavView.ViewHolder {
        public final ViewGroup cameraContainer;
        /**
         * Null until CameraOpenTask's first run, and replaced with a new preview on each run.
         */
        public CameraPreview cameraView;
        public final ViewGroup container;
        public final CrosshairView crosshairs;
        public final ViewGroup qrContainer;
        public final ViewGroup qrContainerScreen;
        public final ImageView qrCodeImage;
        public final ImageView qrCodeScreenImage;
        public final View rootView;
        /**
         * Null until setUpContent creates it, and it stays null if creation throws.
         */
        public InterceptingWebView webView;
        public final ViewGroup webViewContainer;
        public final TextView scanText;

        public Holder(View view) {
            super(view);
            this.container = (ViewGroup) view.findViewById(R.id.container);
            this.cameraContainer = (ViewGroup) view.findViewById(R.id.camera_container);
            this.crosshairs = (CrosshairView) view.findViewById(R.id.camera_crosshairs);
            this.rootView = view;
            this.qrCodeImage = (ImageView) view.findViewById(R.id.image_qr_code);
            this.qrCodeScreenImage = (ImageView) view.findViewById(R.id.image_qr_code_screen);
            this.qrContainer = (ViewGroup) view.findViewById(R.id.qr_container);
            this.qrContainerScreen = (ViewGroup) view.findViewById(R.id.qr_container_screen);
            this.webViewContainer = (ViewGroup) view.findViewById(R.id.scan_webview_container);
            this.scanText = (TextView) view.findViewById(R.id.scan_text);
        }
    }

    /**
     * Reopens the camera in three steps. The old preview is hidden, released and swapped for a new
     * full-size one; the camera is opened and a preview size is chosen; then the preview is sized,
     * re-added and revealed.
     */
    public final class CameraOpenTask extends BackgroundTask {
        private Camera.Size previewSize;
        /**
         * Always the enclosing controller, the same object as ScanNavViewController.this.
         */
        private ScanNavViewController outer;

        private CameraOpenTask() {
            super();
            this.outer = ScanNavViewController.this;
        }

        /**
         * The byte argument is ignored; this constructor only gives outside code a way to reach
         * the private one.
         */
        public CameraOpenTask(byte b) {
            this();
        }

        @Override
        public final void onPreExecute() {
            // An existing preview is animated away and its camera released before the view is
            // replaced.
            if (this.outer.holder.cameraView != null) {
                ScanNavViewController controller = this.outer;
                ScanNavViewController.hideWithCircularReveal(controller, controller.holder.cameraView);
                this.outer.releaseCamera();
            }
            this.outer.showProgress();
            if (this.outer.holder.cameraContainer != null) {
                // The old preview, or null on the first run, is taken out of the container before
                // the new one is created.
                this.outer.holder.cameraContainer.removeView(this.outer.holder.cameraView);
                this.outer.holder.cameraView = new CameraPreview(this.outer.context, null);
                // MATCH_PARENT in both directions until onSuccess sets the real preview
                // size.
                this.outer.holder.cameraView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        @Override
        public final void doInBackground() throws Exception {
            // Opens the camera at the new preview's cameraIndex. It then picks a preview size from
            // the container's measured size, which is zero if the container has not been measured
            // yet, and sends message 1 to the fragment's reschedule handler.
            ScanNavViewController.this.holder.cameraView.openCamera(ScanNavViewController.this.holder.cameraView.cameraIndex);
            this.previewSize = ScanNavViewController.this.holder.cameraView.chooseOptimalPreviewSize(ScanNavViewController.this.holder.cameraContainer.getMeasuredWidth(), ScanNavViewController.this.holder.cameraContainer.getMeasuredHeight());
            ScanNavViewController.this.getFragment().getReschedulePreviewHandler().sendEmptyMessage(1);
        }

        @Override
        public final void onSuccess() {
            // Nothing is done once the fragment no longer has an activity.
            if (ScanNavViewController.this.getFragment().getActivity() != null) {
                if (this.previewSize == null) {
                    // A null preview size means no size was chosen.
                    Toast.makeText(ScanNavViewController.this.context, "Impossible to open the camera, please try again!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The preview is given exactly the chosen width and height and kept INVISIBLE, so
                // the circular reveal is what brings it into view.
                ScanNavViewController.this.holder.cameraView.setLayoutParams(new RelativeLayout.LayoutParams(this.previewSize.width, this.previewSize.height));
                ScanNavViewController.this.holder.cameraView.setVisibility(View.INVISIBLE);
                if (ScanNavViewController.this.holder.cameraView.getParent() != null) {
                    ((ViewGroup) ScanNavViewController.this.holder.cameraView.getParent()).removeView(ScanNavViewController.this.holder.cameraView);
                }
                // Index 0 puts the preview first among the container's children, so it is drawn
                // beneath the crosshair and the other overlays.
                ScanNavViewController.this.holder.cameraContainer.addView(ScanNavViewController.this.holder.cameraView, 0);
                // After 100 ms the base holder's nav view, if any, is hidden and the preview is
                // revealed.
                ScanNavViewController.this.holder.cameraView.postDelayed(() -> {
                    if (ScanNavViewController.this.getViewHolder().navView != null) {
                        ScanNavViewController.this.getViewHolder().navView.setVisibility(View.GONE);
                    }
                    ScanNavViewController.showWithCircularReveal(this.outer, this.outer.holder.cameraView);
                }, 100);
            }
        }
    }
}
