/*
 * Shows one PDF, read through a content URI, in a viewer fragment and lays its own overlay views
 * over the page view: a bottom page bar, a thumbnail grid, a search view, a coordinator for
 * annotation and text-selection bars, an inspector panel and a top toolbar. The static
 * newBundleWithPdfFileUriAndNavDoc builds the arguments and the shared configuration; onCreate
 * reads them and creates an AnnotationPresenter, which gets the lifecycle events, back presses and
 * toolbar clicks. The presenter calls back through the PdfContract.PdfView methods here to show or
 * hide views, toggle buttons and bind controllers. Those methods use views made in onViewCreated
 * or addToolbar(), so they must not be called before those have run.
 */
package com.prirero.android.pdf.showpdf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.fragment.NavHostFragment;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.configuration.page.PageFitMode;
import com.pspdfkit.configuration.page.PageLayoutMode;
import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.document.providers.ContentResolverDataProvider;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.kp;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;
import com.pspdfkit.utils.PdfUtils;
import com.prirero.android.R;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.navdoc.DocumentNavDoc;
import com.prirero.android.models.navdoc.NavDoc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.AnnotateButtonClickListener;
import common.AnnotationCreationBar;
import common.AnnotationEditingBar;
import common.AnnotationModes;
import androidx.appcompat.app.ActionBar;
import common.CreationController;
import common.CreationInspectorController;
import common.DefaultCreationInspectorController;
import common.DefaultEditingInspectorController;
import common.DocumentEventListener;
import common.EditingController;
import common.EditingInspectorController;
import common.GridButtonClickListener;
import common.InspectorLayout;
import common.LoadedDocument;
import common.ModularSearchView;
import common.PdfSource;
import common.PdfToolbar;
import common.PdfToolbarActions;
import common.QaButtonClickListener;
import common.SearchButtonClickListener;
import common.SearchHighlighter;
import common.SearchMatch;
import common.SearchViewListener;
import common.ShareButtonClickListener;
import common.TextSelectionBar;
import common.TextSelectionHandler;
import common.TextSelectionModes;
import common.ZenroVoController;
import common.ZenroVoView;
import common.ThumbnailGridView;
import common.TranslationHelper;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.OneShotPreDrawListener;

import o.AnnotationPresenter;
import o.PdfContract;

public class ShowPdfFragment extends PdfFragment implements PdfContract.PdfView, PdfToolbarActions.Listener {

    /**
     * Keys of the argument bundle built by newBundleWithPdfFileUriAndNavDoc; onCreate reads the
     * last two back, and reads the configuration key only when the static configuration is null.
     */
    static final String PSPDFKIT_P_ARG = "PSPDFKit.P";
    static final String PSPDFKIT_CONTENT_SIGNATURES_ARG = "PSPDFKit.ContentSignatures";
    static final String PSPDFKIT_CONFIGURATION_ARG = "PSPDFKit.Configuration";
    static final String NAV_DOCUMENT_ARG = "nav_document_arg";
    static final String PDF_FILE_URI_ARG = "pdf_file_uri_arg";

    /**
     * Created in addToolbarCoordinator; the bind methods hand each bar to its
     * native_onBookmarkMouseUpEvent method, the unbind methods call its
     * BuiltInFictitiousFunctionClassFactory(true), and isCreationViewVisible tests its field of
     * the same name.
     */
    private ToolbarCoordinatorLayout toolbarCoordinatorLayout;

    /**
     * The three bars are created in addToolbarCoordinator but not added to any layout there; each
     * is passed to the coordinator only when its controller is bound.
     */
    @Nullable
    private AnnotationCreationBar annotationCreationToolbar;
    @Nullable
    private TextSelectionBar textSelectionToolbar;
    @Nullable
    private AnnotationEditingBar annotationEditingToolbar;

    /**
     * Both inspector controllers are built on the same InspectorLayout, so creation and editing
     * inspectors share one panel.
     */
    @Nullable
    private CreationInspectorController annotationCreationInspectorController;
    @Nullable
    private EditingInspectorController annotationEditingInspectorController;
    /**
     * Only read by enableOrDisableTextHighlight when a creation controller is bound, so a change
     * shows the next time creation mode starts.
     */
    private boolean isTextHighlightEnabled;

    /**
     * Shared by every instance and written by newBundleWithPdfFileUriAndNavDoc, or restored from
     * the fragment arguments in onCreate while it is null. The set*Document methods skip their
     * views while it is null.
     */
    private static PdfConfiguration pspdfConfiguration = null;

    /**
     * The presenter, created in onCreate; the back-press callback, lifecycle overrides and toolbar
     * clicks all forward to it.
     */
    private PdfContract.ToolbarListener userActionsListener;

    /**
     * Built in onViewCreated; the show, hide and set*Document methods dereference these without
     * null checks.
     */
    private ZenroVoView pspdfZenroVo;
    private ThumbnailGridView pspdfThumbnailGrid;
    private ModularSearchView pspdfSearchViewModular;
    private SearchHighlighter highlighter;

    /**
     * Cached so onCreateOptionsMenu can put the title back after the menu is rebuilt.
     */
    private String toolbarTitle;
    /**
     * Both set by addToolbar(); the enable and disable button methods dereference pdfToolbar, so
     * addToolbar() must have completed first.
     */
    private View actionBarButtonView;
    private PdfToolbar pdfToolbar;

    /**
     * The Toolbar inflated by addToolbar(View) and made the support action bar; addToolbar() later
     * puts the button row into that same action bar.
     */
    private Toolbar toolbar;

    /**
     * Read from the arguments in onCreate; used both as the data source and as the stream attached
     * by showShareView.
     */
    private Uri pdfFileUri;

    /**
     * Builds the viewer configuration, stores it in the static field, and returns a bundle holding
     * it with the URI, the nav document and a fullscreen flag.
     */
    public static Bundle newBundleWithPdfFileUriAndNavDoc(Uri pdfUri, NavDoc navDoc) {
        List<AnnotationType> enabledAnnotations = Arrays.asList(AnnotationType.HIGHLIGHT, AnnotationType.NOTE);

        PdfConfiguration.Builder configurationBuilder = new PdfConfiguration.Builder();
        // Horizontal scrolling, single-page layout and fit-to-screen are written straight into the
        // builder's fields, each value first passed to ik.a with a label.
        PageScrollDirection scrollDirection = PageScrollDirection.HORIZONTAL;
        ik.a(scrollDirection, "orientation");
        configurationBuilder.setIconSize = scrollDirection;
        configurationBuilder.ProtoBufTypeBuilder = false;
        configurationBuilder.setCurrentDocument = true;
        PageLayoutMode layoutMode = PageLayoutMode.SINGLE;
        ik.a(layoutMode, "mode");
        configurationBuilder.removeAppearanceStreamGenerator = layoutMode;
        PageFitMode fitMode = PageFitMode.FIT_TO_SCREEN;
        ik.a(fitMode, "mode");
        configurationBuilder.toViewConnectivity = fitMode;
        configurationBuilder.findIgnoreUnknownProperties = false;
        // Only highlight and note annotations are enabled for this viewer.
        if (enabledAnnotations == null) {
            configurationBuilder.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2 = new ArrayList<>();
        } else {
            configurationBuilder.r8lambdalFv7snXUTpSTC_Lf8q86qBflY8U_2 = enabledAnnotations;
        }

        // Replacing the static here changes the configuration that every existing instance reads
        // in its set*Document methods.
        pspdfConfiguration = configurationBuilder.build();

        Bundle args = new Bundle();
        // Null lists are stored under the P and content-signature keys.
        args.putStringArrayList(PSPDFKIT_P_ARG, null);
        args.putStringArrayList(PSPDFKIT_CONTENT_SIGNATURES_ARG, null);
        args.putParcelable(PSPDFKIT_CONFIGURATION_ARG, pspdfConfiguration);
        args.putSerializable(NAV_DOCUMENT_ARG, navDoc);
        args.putParcelable(PDF_FILE_URI_ARG, pdfUri);
        // A null navDoc gives false; otherwise the flag copies navDoc.isFullscreen().
        boolean isFullScreen = navDoc != null && navDoc.isFullscreen();
        args.putBoolean("fullscreen", isFullScreen);

        return args;
    }

    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static is null in a fresh process, for example after the system recreates the
        // fragment, while the framework restores its arguments, so the configuration is recovered
        // from them.
        if (pspdfConfiguration == null) {
            pspdfConfiguration = getArguments().getParcelable(PSPDFKIT_CONFIGURATION_ARG);
        }
        // The nav document is cast to DocumentNavDoc; a null argument passes through, and any
        // other NavDoc type would throw ClassCastException here.
        userActionsListener = new AnnotationPresenter(this, (DocumentNavDoc) getArguments().getSerializable(NAV_DOCUMENT_ARG));

        pdfFileUri = getArguments().getParcelable(PDF_FILE_URI_ARG);
        // Set as the custom source during onCreate, which is before the fragment's view exists.
        ContentResolverDataProvider contentResolverDataProvider = new ContentResolverDataProvider(pdfFileUri);
        setCustomPdfSource(new PdfSource(contentResolverDataProvider));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ShowPdfFragment fragment = this;
        // Tied to the view lifecycle owner, so the callback is dropped when the view is destroyed;
        // the presenter handles back first, and only when it returns false does navigation go up.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                if (!fragment.userActionsListener.onBackPressed()) {
                    NavHostFragment.findNavController(fragment).navigateUp();
                }
            }
        });
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Later children of the FrameLayout root draw on top, so the toolbar and search view sit
        // above the others; addToolbar must run before addSearchView, which reads toolbar.
        addBottomZenroVo(view);
        addThumbnailGrid(view);
        addToolbarCoordinator(view);
        addToolbar(view);
        addSearchView(view);

        view.setBackgroundColor(getResources().getColor(android.R.color.background_light));

        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    private void addToolbar(View view) {
        // Inflated without a parent, so the layout's own root params are dropped and replaced by
        // the params built below.
        toolbar = (Toolbar) getLayoutInflater().inflate(R.layout.toolbar_fragment, null);
        toolbar.setId(R.id.fragment_toolbar_id);

        // Reads the default theme's navigation_bar background_color; when parseColorOrNull returns
        // null the toolbar keeps the background from its layout.
        String navbarBackgroundColorResourceName = ThemeHelper.getInstance().getTheme()
                .getDefault()
                .path("navigation_bar")
                .path("background_color")
                .asText();

        Number navbarBackgroundColor = ThemeHelper.getInstance().parseColorOrNull(navbarBackgroundColorResourceName);

        if (navbarBackgroundColor != null) {
            toolbar.setBackgroundColor(navbarBackgroundColor.intValue());
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.TOP;

        ((ViewGroup) view).addView(toolbar, params);

        PrireRoActivity activity = (PrireRoActivity) requireActivity();
        // From here getSupportActionBar in this class refers to this toolbar.
        activity.setSupportActionBar(toolbar);
    }

    private void addBottomZenroVo(View view) {
        pspdfZenroVo = new ZenroVoView(requireContext());
        pspdfZenroVo.setId(R.id.pspdf_zenrovo_id);

        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );

        layoutParams.gravity = Gravity.BOTTOM;

        // Pages picked in the bar are applied to the document through setPageIndex.
        pspdfZenroVo.setOnPageChangedListener((zenroVo, page) -> setPageIndex(page));
        // Semi-transparent black
        pspdfZenroVo.setBackgroundColor(0x60000000);

        ((ViewGroup) view).addView(pspdfZenroVo, layoutParams);

        ZenroVoController scrollController = pspdfZenroVo.zenroVoController;
        // A new ZenroVoView is expected to have its controller already; if not, view creation
        // fails with this AssertionError.
        if (scrollController == null) {
            throw new AssertionError("Thumbnail bar mode not set");
        }

        registerDocumentListener(scrollController.getDocumentListener());
    }

    private void addSearchView(View rootView) {
        // Added as a drawable provider so the highlighter draws on the pages; the search listener
        // below fills and clears its results.
        highlighter = new SearchHighlighter(requireContext());
        addDrawableProvider(highlighter);

        pspdfSearchViewModular = new ModularSearchView(requireContext());
        pspdfSearchViewModular.setId(R.id.pspdf_searchview_modular_id);
        // Stays GONE until showSearchView is called.
        pspdfSearchViewModular.setVisibility(View.GONE);
        final FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        pspdfSearchViewModular.setLayoutParams(layoutParams);

        // Runs once before the toolbar's first draw and pushes the search view down by the
        // toolbar's measured height, e.g. a 56-pixel toolbar gives a 56-pixel top margin; later
        // height changes are not applied.
        OneShotPreDrawListener.add(toolbar, () -> ((FrameLayout.LayoutParams) pspdfSearchViewModular.getLayoutParams()).topMargin =
                toolbar.getMeasuredHeight());

        ((ViewGroup) rootView).addView(pspdfSearchViewModular);

        registerDocumentListener(pspdfSearchViewModular);

        ShowPdfFragment fragment = this;
        pspdfSearchViewModular.setSearchViewListener(new SearchViewListener() {
            @Override
            public final void onSearchCleared() {
                fragment.highlighter.clearResults();
            }

            @Override
            public final void onSearchResultSelected(@Nullable SearchMatch searchResult) {
                // The selected result is passed on even when null, but only a non-null match
                // scrolls the page.
                fragment.highlighter.setSelectedResult(searchResult);
                if (searchResult != null) {
                    // The union of the match's page rectangles, so a match over two lines scrolls
                    // to one rectangle covering both.
                    RectF correctRect = PdfUtils.createPdfRectUnion(searchResult.textBlock.pageRects);
                    ShowPdfFragment.this.scrollTo(correctRect, searchResult.pageIndex, 250L, false);
                }
            }

            @Override
            public final void onMoreSearchResults(@NonNull List<SearchMatch> results) {
                // New results are added to those already shown rather than replacing them.
                fragment.highlighter.addResults(results);
            }
        });
    }

    private void addThumbnailGrid(View view) {
        pspdfThumbnailGrid = new ThumbnailGridView(requireContext());
        pspdfThumbnailGrid.setId(R.id.pspdf_thumbnail_grid_id);
        // Padding does not clip the thumbnails, and the grid is forced to left-to-right order
        // whatever the locale.
        pspdfThumbnailGrid.setClipToPadding(false);
        pspdfThumbnailGrid.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );

        // INVISIBLE rather than GONE, so the grid is still laid out while hidden.
        pspdfThumbnailGrid.setVisibility(View.INVISIBLE);
        ((ViewGroup) view).addView(pspdfThumbnailGrid, layoutParams);

        registerDocumentListener(pspdfThumbnailGrid);
        // Tapping a thumbnail opens that page and then closes the grid.
        pspdfThumbnailGrid.setOnPageClickListener((thumbnailGrid, pageIndex) -> {
            setPageIndex(pageIndex);
            thumbnailGrid.hide();
        });
    }

    private void addToolbarCoordinator(View view) {
        // The coordinator sits in a full-size FrameLayout container; the bars it shows are
        // supplied later by the bind methods.
        final FrameLayout toolbarCoordinatorLayoutContainer = new FrameLayout(requireContext());

        toolbarCoordinatorLayoutContainer.setId(R.id.pspdf_toolbar_coordinator_container_id);
        final FrameLayout.LayoutParams parentLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        toolbarCoordinatorLayout = new ToolbarCoordinatorLayout(requireContext());
        toolbarCoordinatorLayoutContainer.addView(toolbarCoordinatorLayout);

        ViewGroup viewGroup = (ViewGroup) view;
        viewGroup.addView(toolbarCoordinatorLayoutContainer, parentLayoutParams);

        annotationCreationToolbar = new AnnotationCreationBar(requireContext());
        textSelectionToolbar = new TextSelectionBar(requireContext());
        annotationEditingToolbar = new AnnotationEditingBar(requireContext());


        final InspectorLayout shadowForInspector = new InspectorLayout(requireContext());
        // Added after the coordinator container and raised by elevation 16 so the inspector draws
        // above it.
        shadowForInspector.setElevation(16);

        viewGroup.addView(shadowForInspector);

        annotationEditingInspectorController = new DefaultEditingInspectorController(requireContext(), shadowForInspector);
        annotationCreationInspectorController = new DefaultCreationInspectorController(requireContext(), shadowForInspector);
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        // Restore on start pairs with save on stop below, so the presenter's view state spans each
        // start and stop.
        userActionsListener.onRestoreViewState();
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        userActionsListener.onResume();
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        userActionsListener.onPause();
    }

    @CallSuper
    @Override
    public void onStop() {
        super.onStop();
        userActionsListener.onSaveViewState();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every menu item, including any added by the super call, and puts the cached
        // title back.
        menu.clear();

        setToolbarTitle(toolbarTitle);
    }

    @Override
    public boolean isToolbarVisible() {
        // False when the fragment is not attached to an activity.
        return getActivity() != null && ((PrireRoActivity) getActivity()).getSupportActionBar().isShowing();
    }

    @Override
    public void showToolbar() {
        if (getActivity() != null) {
            ((PrireRoActivity) getActivity()).getSupportActionBar().show();
        }
    }

    @Override
    public void hideToolbar() {
        if (getActivity() != null) {
            ((PrireRoActivity) getActivity()).getSupportActionBar().hide();
        }
    }

    @Override
    public boolean isZenroVoVisible() {
        return pspdfZenroVo.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showZenroVo() {
        pspdfZenroVo.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideZenroVo() {
        pspdfZenroVo.setVisibility(View.GONE);
    }

    @Override
    public void addToolbar() {
        // Returns quietly when detached or when the activity has no action bar; in that case
        // pdfToolbar is never set.
        if (getActivity() == null) return;
        ActionBar toolbar = ((PrireRoActivity) getActivity()).getSupportActionBar();
        if (toolbar == null) return;
        // Custom view and title are both enabled so the button row shows next to the title.
        toolbar.setDisplayShowCustomEnabled(true);
        toolbar.setDisplayShowTitleEnabled(true);

        // PdfToolbar gets this fragment as its PdfToolbarActions.Listener, and each of the five
        // buttons gets its own click listener built on that PdfToolbar.
        this.pdfToolbar = new PdfToolbar(this);
        actionBarButtonView = getActivity().getLayoutInflater().inflate(R.layout.pdf_toolbar, null);
        pdfToolbar.searchButton = (ImageView) actionBarButtonView.findViewById(R.id.searchButton);
        pdfToolbar.gridButton = (ImageView) actionBarButtonView.findViewById(R.id.gridButton);
        pdfToolbar.annotateButton = (ImageView) actionBarButtonView.findViewById(R.id.annotateButton);
        pdfToolbar.qaButton = (ImageView) actionBarButtonView.findViewById(R.id.qaButton);
        pdfToolbar.shareButton = (ImageView) actionBarButtonView.findViewById(R.id.shareButton);

        pdfToolbar.searchButton.setOnClickListener(new SearchButtonClickListener(pdfToolbar));
        pdfToolbar.gridButton.setOnClickListener(new GridButtonClickListener(pdfToolbar));
        pdfToolbar.annotateButton.setOnClickListener(new AnnotateButtonClickListener(pdfToolbar));
        pdfToolbar.qaButton.setOnClickListener(new QaButtonClickListener(pdfToolbar));
        pdfToolbar.shareButton.setOnClickListener(new ShareButtonClickListener(pdfToolbar));

        // Insert the view into the action bar.
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        toolbar.setCustomView(actionBarButtonView, lp);
    }

    @Override
    public void removeToolbar() {
        // Detaches the button row from whatever parent holds it; does nothing if it was never
        // added or is already removed.
        if (actionBarButtonView != null && actionBarButtonView.getParent() != null) {
            ((ViewGroup) this.actionBarButtonView.getParent()).removeView(actionBarButtonView);
        }
    }

    @Override
    public void setToolbarTitle(String title) {
        // Cached even when detached, so the title is applied once the menu is next created.
        this.toolbarTitle = title;

        if (getActivity() != null) {
            ((PrireRoActivity) getActivity()).getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public void enableGrid() {
        // GONE rather than INVISIBLE, so a hidden button gives its space in the row to the others.
        pdfToolbar.gridButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableGrid() {
        pdfToolbar.gridButton.setVisibility(View.GONE);
    }

    @Override
    public void enableSearch() {
        pdfToolbar.searchButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableSearch() {
        pdfToolbar.searchButton.setVisibility(View.GONE);
    }

    @Override
    public void enableSharing() {
        pdfToolbar.shareButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableSharing() {
        pdfToolbar.shareButton.setVisibility(View.GONE);
    }

    @Override
    public void enableEdit() {
        pdfToolbar.annotateButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableEdit() {
        pdfToolbar.annotateButton.setVisibility(View.GONE);
    }

    @Override
    public void enableTextHighlight() {
        // Only stored; takes effect in enableOrDisableTextHighlight at the next creation bind.
        isTextHighlightEnabled = true;
    }

    @Override
    public void disableTextHighlight() {
        isTextHighlightEnabled = false;
    }

    public void enableQnA() {
        pdfToolbar.qaButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableQnA() {
        pdfToolbar.qaButton.setVisibility(View.GONE);
    }

    @Override
    public boolean isGridViewVisible() {
        // Uses the grid's own isDisplayed instead of its view visibility.
        return pspdfThumbnailGrid.isDisplayed();
    }

    @Override
    public void showGridView() {
        pspdfThumbnailGrid.show();
    }

    @Override
    public void hideGridView() {
        pspdfThumbnailGrid.hide();
    }

    @Override
    public boolean isSearchViewVisible() {
        return pspdfSearchViewModular.isDisplayed();
    }

    @Override
    public void showSearchView() {
        pspdfSearchViewModular.show();
    }

    @Override
    public void hideSearchView() {
        pspdfSearchViewModular.hide();
    }

    @Override
    public boolean isCreationViewVisible() {
        // True whenever the coordinator's native_onBookmarkMouseUpEvent field is non-null.
        return toolbarCoordinatorLayout.native_onBookmarkMouseUpEvent != null;
    }

    @Override
    public void showCreationView() {
        // Enters and exits creation mode through the base fragment's mode methods.
        enterAnnotationCreationMode();
    }

    @Override
    public void hideCreationView() {
        exitCurrentlyActiveMode();
    }

    @Override
    public void showShareView(String documentName) {
        // Sends the PDF through ACTION_SEND with the document name as subject and text and the URI
        // as stream, granting the receiver read access to the URI.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, documentName);
        intent.putExtra(Intent.EXTRA_TEXT, documentName);
        intent.putExtra(Intent.EXTRA_STREAM, pdfFileUri);
        intent.setType("application/pdf");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (getActivity() != null) {
            Intent chooser = Intent.createChooser(
                    intent,
                    TranslationHelper.getInstance().translate("general.share_using")
            );
            // Started from the activity, so the result goes to the activity's onActivityResult,
            // not this fragment's; nothing is started when detached.
            getActivity().startActivityForResult(chooser, 27083);
        }
    }

    @Override
    public void showToastMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setOrientationUnspecified() {
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @Override
    public void setOrientationPortraitMode() {
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void bindAnnotationCreationController(CreationController controller) {
        // Binds the inspector and the bar if they exist, hands the bar to the coordinator, then
        // shows or hides the highlight item for the current flag.
        if (annotationCreationInspectorController != null) {
            annotationCreationInspectorController.bindController(controller);
        }

        if (annotationCreationToolbar != null && toolbarCoordinatorLayout != null) {
            annotationCreationToolbar.bindController(controller);
            toolbarCoordinatorLayout.native_onBookmarkMouseUpEvent(annotationCreationToolbar);
        }

        enableOrDisableTextHighlight();
    }

    private void enableOrDisableTextHighlight() {
        // Looks up the highlight item inside the creation bar; returns when the bar has no such
        // item.
        final View highlightMarkup =
                annotationCreationToolbar.findViewById(R.id.pspdf__annotation_creation_toolbar_item_highlight);


        if (highlightMarkup == null) return;

        if (!isTextHighlightEnabled) {
            highlightMarkup.setVisibility(View.GONE);
        } else {
            highlightMarkup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void unbindAnnotationCreationController() {
        // The coordinator call comes first, then the bar and inspector are unbound; none are
        // null-checked, so this must only follow onViewCreated.
        toolbarCoordinatorLayout.BuiltInFictitiousFunctionClassFactory(true);
        annotationCreationToolbar.unbindController();
        annotationCreationInspectorController.unbindController();
    }

    @Override
    public void bindAnnotationEditingController(EditingController controller) {
        // Same steps as the creation bind, without the highlight adjustment.
        if (annotationEditingInspectorController != null) {
            annotationEditingInspectorController.bindController(controller);
        }

        if (annotationEditingToolbar != null && toolbarCoordinatorLayout != null) {
            annotationEditingToolbar.bindController(controller);
            toolbarCoordinatorLayout.native_onBookmarkMouseUpEvent(annotationEditingToolbar);
        }
    }

    @Override
    public void unbindAnnotationEditingController() {
        toolbarCoordinatorLayout.BuiltInFictitiousFunctionClassFactory(true);
        annotationEditingToolbar.unbindController();
        annotationEditingInspectorController.unbindController();
    }

    @Override
    public void bindTextSelectionController(TextSelectionHandler controller) {
        // Any earlier controller is cleared, followed by kp.a(); the attached flag is reset before
        // the new controller is set and the bar refreshed, then the bar goes to the coordinator.
        if (textSelectionToolbar != null && toolbarCoordinatorLayout != null) {
            if (textSelectionToolbar.controller != null) {
                textSelectionToolbar.controller = null;
                kp.a();
            }
            textSelectionToolbar.controllerAttached = false;
            textSelectionToolbar.controller = controller;
            textSelectionToolbar.refresh();
            toolbarCoordinatorLayout.native_onBookmarkMouseUpEvent(textSelectionToolbar);
        }
    }

    @Override
    public void unbindTextSelectionController() {
        toolbarCoordinatorLayout.BuiltInFictitiousFunctionClassFactory(true);
        // Clears the controller the same way as the bind, but leaves no controller set.
        if (textSelectionToolbar.controller != null) {
            textSelectionToolbar.controller = null;
            kp.a();
        }
        textSelectionToolbar.controllerAttached = false;
    }

    @Override
    public void setZenroVoDocument(LoadedDocument document) {
        // Skipped when the document or the shared configuration is null; the two methods below
        // follow the same rule.
        if (document != null && pspdfConfiguration != null) {
            pspdfZenroVo.setDocument(document, pspdfConfiguration);
        }
    }

    @Override
    public void setModularSearchViewDocument(LoadedDocument document) {
        if (document != null && pspdfConfiguration != null) {
            pspdfSearchViewModular.setDocument(document, pspdfConfiguration);
        }
    }

    @Override
    public void setThumbnailGridDocument(LoadedDocument document) {
        if (document != null && pspdfConfiguration != null) {
            pspdfThumbnailGrid.setDocument(document, pspdfConfiguration);
        }
    }

    @Override
    public void registerDocumentListener(DocumentEventListener listener) {
        // Forwards to the base fragment; the add* methods also use it for this fragment's own
        // views.
        addDocumentListener(listener);
    }


    @Override
    public void unregisterDocumentListener(DocumentEventListener listener) {
        removeDocumentListener(listener);
    }

    @Override
    public void registerAnnotationCreationModeChangeListener(AnnotationModes.CreationModeChangeListener listener) {
        // The mode-change register and unregister methods forward straight to the matching
        // base-fragment methods.
        addOnAnnotationCreationModeChangeListener(listener);
    }

    @Override
    public void unregisterAnnotationCreationModeChangeListener(AnnotationModes.CreationModeChangeListener listener) {
        removeOnAnnotationCreationModeChangeListener(listener);
    }

    @Override
    public void registerAnnotationEditingModeChangeListener(AnnotationModes.EditingModeChangeListener listener) {
        addOnAnnotationEditingModeChangeListener(listener);
    }

    @Override
    public void unregisterAnnotationEditingModeChangeListener(AnnotationModes.EditingModeChangeListener listener) {
        removeOnAnnotationEditingModeChangeListener(listener);
    }

    @Override
    public void registerTextSelectionModeChangeListener(TextSelectionModes.ModeChangeListener listener) {
        addOnTextSelectionModeChangeListener(listener);
    }

    @Override
    public void unregisterTextSelectionModeChangeListener(TextSelectionModes.ModeChangeListener listener) {
        removeOnTextSelectionModeChangeListener(listener);
    }

    @Override
    public void onSearchClicked() {
        // Toolbar clicks pass to the presenter; the edit click maps to the presenter's
        // onCreateClicked.
        userActionsListener.onSearchClicked();
    }

    @Override
    public void onQnAClicked() {
    }

    @Override
    public void onGridClicked() {
        userActionsListener.onGridClicked();
    }

    @Override
    public void onEditClicked() {
        userActionsListener.onCreateClicked();
    }

    @Override
    public void onShareClicked() {
        userActionsListener.onShareClicked();
    }
}
