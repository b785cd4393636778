/*
 * Runs the annotation-creation toolbar: it builds one button per creation tool that the
 * configuration allows, plus an undo/redo group and a color picker button, and records which tool
 * and variant each button id stands for. bindController registers this view as a listener, binds
 * the undo manager, builds the items and selects the button of the active tool, so the controller
 * must be set before any item is built. Mode, settings and undo-history callbacks then refresh
 * selection, picker and per-button color and thickness. Clicks in onItemClick go to the controller
 * or the undo manager, and an optional ToolMapping is consulted before the built-in id table in
 * both lookup directions.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.R;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.internal.h5;
import com.pspdfkit.internal.i9;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.l6;
import com.pspdfkit.internal.uf;
import com.pspdfkit.internal.ye;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;
import com.pspdfkit.ui.toolbar.AnnotationCreationToolMenuItem;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This view is itself the listener for mode changes, settings changes and undo history, so every
 * bindController must be matched by unbindController to remove those registrations.
 */
public class Triangle extends ControllerToolbar<AnnotationCreationController>
    implements AnnotationCreationModeListener, ToolbarCallbacks.StateListener, ToolbarCallbacks.ItemClickListener {

    /**
     * The styleable array and the default style attribute are read twice: in initViews for colors
     * and undo/redo icons, and in createMenuItems for each tool's icon resource.
     */
    private static final int[] toolbarStyleable = R.styleable.pspdf__AnnotationCreationToolbarIcons;
    private static final int toolbarStyleRes = R.attr.pspdf__annotationCreationToolbarIconsStyle;

    /**
     * Once set through setItemToAnnotationToolMapper, its table wins over toolsById in
     * findToolForItem and findItemIdForTool, while isActive only changes the result of
     * isSelectableItem.
     */
    public interface ToolMapping {
        boolean isActive();

        SparseArray<Pair<AnnotationTool, AnnotationToolVariant>> getToolMapping();
    }

    private AnnotationCreationController controller;
    /**
     * Stays null unless configuration Q() was true at bind time, which is why every undo and redo
     * path checks it first.
     */
    private UndoManager undoManager;

    // Link ids to annotation tools and variants.
    private SparseArray<Pair<AnnotationTool, AnnotationToolVariant>> toolsById = new SparseArray<>();

    private @Nullable ToolMapping toolMapping;

    /**
     * Created only when the undo/redo group is built; updateUndoRedoState passes canUndo to its b
     * method and canRedo to its a method.
     */
    private @Nullable com.pspdfkit.internal.dq undoRedoMenu;

    /**
     * Both colors come from the theme, falling back to getDefaultIconColor and
     * getDefaultActivatedColor, and are reused for every item built later.
     */
    @ColorInt private int iconColor;
    @ColorInt private int activeIconColor;

    @DrawableRes private int undoIconRes;
    @DrawableRes private int redoIconRes;

    /**
     * This holds the ids of menu items that display the current color and
     * thickness of their tool.
     */
    private Set<Integer> selectableItemIds = new HashSet<>();

    /**
     * Each constructor runs initViews after super, so id, colors, layout params and the grouping
     * rule are in place before any controller is bound.
     */
    public Triangle(final Context context) {
        super(context);
        initViews(context);
    }

    public Triangle(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public Triangle(final Context context, final AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Only a configuration whose Q() is true gets the fragment's undo manager; otherwise
     * undoManager stays null and no undo/redo item reacts.
     */
    private void bindUndoManager(@NonNull AnnotationCreationController controller) {
        final @NonNull PdfFragment fragment = controller.getFragment();
        if (fragment.getConfiguration().Q()) {
            undoManager = fragment.getUndoManager();
            undoManager.addOnUndoHistoryChangeListener(this);
        }
    }

    /**
     * Without a mapping, or with an inactive one, an id is selectable when createMenuItems added
     * it to selectableItemIds; with an active mapping the result is mappingActive, so every id
     * counts as selectable.
     */
    private boolean isSelectableItem(int itemId) {
        final boolean mappingActive = toolMapping != null && toolMapping.isActive();
        return !mappingActive ? selectableItemIds.contains(itemId) : mappingActive;
    }

    /**
     * Looks in the ToolMapping first and falls back to toolsById only when that gives null; for
     * example an id present only in toolsById returns the toolsById pair, and an id in neither
     * returns null.
     */
    @Nullable
    private Pair<AnnotationTool, AnnotationToolVariant> findToolForItem(@IdRes int itemId) {
        @Nullable Pair<AnnotationTool, AnnotationToolVariant> result = null;
        if (toolMapping != null) {
            result = toolMapping.getToolMapping().get(itemId);
        }
        return result == null ? toolsById.get(itemId) : result;
    }

    /**
     * Reverse lookup by Pair.equals over the ToolMapping, then over toolsById only if nothing
     * matched there. The loops do not stop at the first hit, so when several keys hold equal pairs
     * the last key in SparseArray order, which is ascending key order, is returned.
     */
    @Nullable
    private Integer findItemIdForTool(Pair<AnnotationTool, AnnotationToolVariant> tool) {
        @Nullable Integer result = null;
        if (toolMapping != null) {
            final SparseArray<Pair<AnnotationTool, AnnotationToolVariant>> array = toolMapping.getToolMapping();
            for (int i = 0; i < array.size(); i++) {
                final int key = array.keyAt(i);
                if (array.get(key).equals(tool)) {
                    result = key;
                }
            }
        }

        if (result == null) {
            for (int i = 0; i < toolsById.size(); i++) {
                final int key = toolsById.keyAt(i);
                if (toolsById.get(key).equals(tool)) {
                    result = key;
                }
            }
        }

        return result;
    }

    /**
     * True when the id itself maps to a tool; otherwise the item is looked up in the given list
     * and each entry of its setIconSize list is checked the same way, with that sub list passed
     * down as the list to search.
     */
    private boolean hasToolInTree(int itemId, @NonNull List<ContextualToolbarMenuItem> menuItems) {
        if (findToolForItem(itemId) != null) {
            return true;
        }

        ContextualToolbarMenuItem item = findMenuItemById(itemId, menuItems);
        boolean result = false;
        if (item != null && item.setIconSize != null && !item.setIconSize.isEmpty()) {
            final List<ContextualToolbarMenuItem> subMenuItems = item.setIconSize;
            if (subMenuItems != null) {
                for (ContextualToolbarMenuItem innerItem : subMenuItems) {
                    result |= hasToolInTree(innerItem.getId(), subMenuItems);
                }
            }
        }

        return result;
    }

    /**
     * Sets up everything that does not depend on a controller: view id, theme colors, undo/redo
     * icon resources, draggability, position and grouping rule.
     */
    private void initViews(final Context context) {
        setId(R.id.pspdf__annotation_creation_toolbar);

        // With a null attribute set the values come only from the theme style named by
        // toolbarStyleRes, and each read falls back to the default passed beside it.
        final TypedArray a = context.getTheme()
            .obtainStyledAttributes(null, toolbarStyleable, toolbarStyleRes,
                0);

        iconColor = a.getColor(R.styleable.pspdf__AnnotationCreationToolbarIcons_pspdf__iconsColor,
            getDefaultIconColor());
        activeIconColor = a.getColor(R.styleable.pspdf__AnnotationCreationToolbarIcons_pspdf__iconsColorActivated,
            getDefaultActivatedColor());

        undoIconRes = a.getResourceId(R.styleable.pspdf__AnnotationCreationToolbarIcons_pspdf__undoIcon,
            R.drawable.pspdf__ic_undo);
        redoIconRes = a.getResourceId(R.styleable.pspdf__AnnotationCreationToolbarIcons_pspdf__redoIcon,
            R.drawable.pspdf__ic_redo);

        // The TypedArray must be recycled only after all four reads, since it cannot be used
        // afterwards.
        a.recycle();

        exitButton.setIconColor(iconColor);
        setDefaultIconColor(iconColor);

        setDraggable(true);

        // Pick the default position and resolve the final one from it.
        final ToolbarCoordinatorLayout.LayoutParams.Position position;
        // The result of l6.a with 540 picks LEFT or TOP as the default, and
        // ToolbarPositionProvider may still resolve it to another position.
        if (l6.a(getContext(), 540)) {
            position = ToolbarCoordinatorLayout.LayoutParams.Position.LEFT;
        } else {
            position = ToolbarCoordinatorLayout.LayoutParams.Position.TOP;
        }
        final ToolbarCoordinatorLayout.LayoutParams.Position resolvedPosition = ToolbarPositionProvider
            .getInstance(getContext()).resolvePosition(this, position);

        // Allowing every Position lets the draggable toolbar be moved to any edge, while
        // resolvedPosition sets where it starts.
        setLayoutParams(new ToolbarCoordinatorLayout.LayoutParams(resolvedPosition, EnumSet.allOf(
            ToolbarCoordinatorLayout.LayoutParams.Position.class)));

        setMenuItemGroupingRule(new GroupingRule(getContext()));

        // By default we don't want the back button to close the toolbar when horizontal.
        setUseBackButtonForCloseWhenHorizontal(false);

    }

    /**
     * Refreshes undo/redo state and the picker before selecting, then updates appearance; it runs
     * on bind and on each mode change.
     */
    private void updateSelectedTool() {
        // Avoid running whenever we are not bound.
        if (controller == null) {
            return;
        }

        updateUndoRedoState();
        updatePickerItem();

        // Try to find the button matching the active tool and select it.
        @Nullable final AnnotationTool tool = controller == null ? null :
            controller.getActiveAnnotationTool();
        @Nullable final AnnotationToolVariant variant = controller == null ? null :
            controller.getActiveAnnotationToolVariant();

        // If either tool or variant is null the current selection is kept; NONE clears it;
        // otherwise the matching button is selected only when both its id and its view are found.
        if (tool != null && variant != null) {
            if (tool == AnnotationTool.NONE) {
                clearSelection();
            } else {
                // Find item with matching tool.
                Integer itemId = findItemIdForTool(new Pair<>(tool, variant));
                if (itemId != null) {
                    ContextualToolbarMenuItem itemToSelect = findItemById(itemId);
                    if (itemToSelect != null) {
                        selectItem(itemToSelect);
                    }
                }
            }
        }

        // Update item appearance.
        updateItemAppearance(menuItems);
    }

    /**
     * Configuration null means unbound, and both undo and redo then count as visible. The group is
     * enabled when a visible action is possible: for example, Q() true, the redo flag false,
     * canUndo false and canRedo true gives false for both halves, so the group is disabled. The
     * single items follow canUndo and canRedo alone.
     */
    private void updateUndoRedoState() {
        if (undoManager == null) {
            return;
        }
        PdfConfiguration configuration = null;
        if (controller != null) {
            configuration = controller.getConfiguration();
        }

        final boolean undoVisible = configuration == null || configuration.Q();
        final boolean redoVisible =
            configuration == null || configuration.SpotManMenuComposeFragmentKtSpotManItemRow211();

        final boolean canUndo = undoManager.canUndo();
        final boolean canRedo = undoManager.canRedo();

        setItemEnabled(R.id.pspdf__annotation_creation_toolbar_group_undo_redo,
            undoVisible && canUndo || redoVisible && canRedo);
        setItemEnabled(R.id.pspdf__annotation_creation_toolbar_item_undo, canUndo);
        setItemEnabled(R.id.pspdf__annotation_creation_toolbar_item_redo, canRedo);

        //noinspection ConstantConditions
        undoRedoMenu.b(canUndo);
        //noinspection ConstantConditions
        undoRedoMenu.a(canRedo);
    }

    /**
     * Called through the undo history listener added in bindUndoManager.
     */
    @Override
    public final void onUndoStateChanged() {
        updateUndoRedoState();
    }

    /**
     * Builds the items in order: tool buttons at START, then the undo/redo group at END, then the
     * hidden picker. While doing so it fills toolsById and selectableItemIds, and with a null
     * configuration nothing is filtered out.
     */
    private @NonNull List<ContextualToolbarMenuItem> createMenuItems() {
        final Context context = getContext();

        exitButton.setIconColor(iconColor);

        // Used to check which tools are enabled in the configuration.
        final i9 featureHelper = uf.j();

        @Nullable
        final PdfConfiguration configuration = controller != null ? controller.getConfiguration() : null;

        // The 20 is only the initial capacity; the list grows if more items pass the filters.
        ArrayList<ContextualToolbarMenuItem> menuItems = new ArrayList<>(20);

        final TypedArray preScreenMetrics = context.getTheme()
            .obtainStyledAttributes(null, toolbarStyleable, toolbarStyleRes,
                0);

        for (final AnnotationCreationToolMenuItem menuItem : AnnotationCreationToolMenuItem.values()) {
            if (menuItem == AnnotationCreationToolMenuItem.findIgnoreUnknownProperties) {
                // The eraser is a special case that displays only when INK and the eraser are enabled.
                if (configuration != null && (!featureHelper.a(configuration, AnnotationType.INK) || !featureHelper.a(configuration, AnnotationTool.ERASER))) {
                    continue;
                }
            } else {
                // The check uses the same effectTypeIsVoIP value that becomes the tool half of the
                // pair stored below, so a button exists only for a tool that featureHelper.a
                // accepts.
                if (configuration != null && !featureHelper.a(configuration, menuItem.effectTypeIsVoIP)) {
                    continue;
                }
            }

            // The theme attribute at index setIconSize is read, falling back to the resource
            // native_onBookmarkMouseUpEvent when the theme sets none.
            final Drawable icon = DrawableLoader.getDrawable(context, preScreenMetrics.getResourceId(
                menuItem.setIconSize,
                menuItem.native_onBookmarkMouseUpEvent));

            // A null drawable skips the item completely, so no id mapping and no selectable id are
            // recorded for it either.
            if (icon != null) {
                menuItems.add(ContextualToolbarMenuItem
                    .aIP_(context, menuItem.BuiltInFictitiousFunctionClassFactory,
                        icon, ye.a(context, menuItem.toViewConnectivity, null),
                        iconColor, activeIconColor,
                        ContextualToolbarMenuItem.Position.START, true));
                // The key is the button id BuiltInFictitiousFunctionClassFactory, and the value
                // pairs the tool effectTypeIsVoIP with the variant ProtoBufTypeBuilder.
                toolsById.put(menuItem.BuiltInFictitiousFunctionClassFactory,
                    new Pair<>(menuItem.effectTypeIsVoIP,
                        menuItem.ProtoBufTypeBuilder));

                // Only items with the OverwritingInputMerger flag are later given color and
                // thickness by updateItemAppearance.
                if (menuItem.OverwritingInputMerger) {
                    selectableItemIds.add(menuItem.BuiltInFictitiousFunctionClassFactory);
                }
            }
        }

        preScreenMetrics.recycle();

        // The group exists only when undo is enabled by Q() or no configuration is known; redo is
        // added as a second sub item only when its own flag also holds.
        if (configuration == null || configuration.Q()) {
            final List<ContextualToolbarMenuItem> undoRedoSubItems = new ArrayList<>(2);
            undoRedoSubItems.add(ContextualToolbarMenuItem.aIP_(context,
                R.id.pspdf__annotation_creation_toolbar_item_undo, DrawableLoader.getDrawable(context, undoIconRes),
                ye.a(context, R.string.pspdf__undo, null),
                iconColor, activeIconColor, ContextualToolbarMenuItem.Position.END, false));

            if (configuration == null || configuration.SpotManMenuComposeFragmentKtSpotManItemRow211()) {
                undoRedoSubItems.add(ContextualToolbarMenuItem.aIP_(context,
                    R.id.pspdf__annotation_creation_toolbar_item_redo, DrawableLoader.getDrawable(context,
                        redoIconRes), ye.a(context, R.string.pspdf__redo, null), iconColor, activeIconColor,
                    ContextualToolbarMenuItem.Position.END, false));
            }

            boolean undoEnabled = configuration == null || configuration.Q();
            boolean redoEnabled =
                configuration == null || configuration.SpotManMenuComposeFragmentKtSpotManItemRow211();
            // undoRedoMenu goes in the icon position of the group's display item, so
            // updateUndoRedoState can later change what that item shows.
            undoRedoMenu =
                new com.pspdfkit.internal.dq(context, undoEnabled, redoEnabled, undoIconRes, redoIconRes);

            ContextualToolbarMenuItem undoItem =
                ContextualToolbarMenuItem.aIP_(context, R.id.pspdf__annotation_creation_toolbar_item_undo,
                    undoRedoMenu, ye.a(context, R.string.pspdf__undo, null), iconColor, activeIconColor,
                    ContextualToolbarMenuItem.Position.END, false);

            // Because the submenu neither opens on click nor closes on sub item clicks, tapping
            // the group itself runs straight to onItemClick, which treats the group id as undo.
            ContextualToolbarMenuItem undoRedoItem =
                ContextualToolbarMenuItem.BuiltInFictitiousFunctionClassFactory(R.id.pspdf__annotation_creation_toolbar_group_undo_redo,
                    ContextualToolbarMenuItem.Position.END, false, undoRedoSubItems,
                    undoItem);

            undoRedoItem.setOpenSubmenuOnClick(false);
            undoRedoItem.setCloseSubmenuOnItemClick(false);

            menuItems.add(undoRedoItem);

            // Called after undoRedoMenu is assigned, since updateUndoRedoState calls its methods
            // and would fail on a null field.
            updateUndoRedoState();
        }

        // The picker starts INVISIBLE with tinting off, so the colors passed into h5.a are kept
        // and updatePickerItem decides when it shows.
        final ContextualToolbarMenuItem annotationAttributes =
            ContextualToolbarMenuItem.aIP_(context, R.id.pspdf__annotation_creation_toolbar_item_picker,
                h5.a(context, iconColor, activeIconColor),
                ye.a(context, R.string.pspdf__edit_menu_color, null), iconColor, activeIconColor,
                ContextualToolbarMenuItem.Position.END, false);
        annotationAttributes.setTintingEnabled(false);
        annotationAttributes.setVisibility(View.INVISIBLE);
        menuItems.add(annotationAttributes);

        return menuItems;
    }

    /**
     * The icon is rebuilt with the controller's current color only while the picker is shown;
     * INVISIBLE rather than GONE keeps the button's space in the layout.
     */
    private void updatePickerItem() {
        if (controller == null) {
            return;
        }

        final boolean showPicker = controller.shouldDisplayPicker();

        final ContextualToolbarMenuItem pickerItem = findItemById(R.id.pspdf__annotation_creation_toolbar_item_picker);
        if (pickerItem != null && showPicker) {
            pickerItem.setIcon(h5.a(getContext(), iconColor, controller.getColor()));
        }
        setItemVisibility(R.id.pspdf__annotation_creation_toolbar_item_picker,
            showPicker ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * A click on a sub item is redirected to its parent item, but wasExpanded is read from the
     * clicked item first. Checks then run in order: disabled items are ignored, then picker, exit,
     * undo or group, redo, and finally tool selection.
     */
    @Override
    protected final void onItemClick(@NonNull ContextualToolbarMenuItem item) {
        ik
            .b(controller != null, "Controller must be bind to the AnnotationCreationToolbar before menu clicks "
                + "can be handled.");

        boolean wasExpanded = item.findIgnoreUnknownProperties;
        ContextualToolbarMenuItem parentMenuItem = item.BuiltInFictitiousFunctionClassFactory;
        if (parentMenuItem != null) {
            item = parentMenuItem;
        }

        if (!item.isEnabled()) {
            return;
        }

        if (item.getId() == R.id.pspdf__annotation_creation_toolbar_item_picker) {
            controller.toggleAnnotationInspector();
            return;
        }

        if (item == exitButton) {
            controller.exitActiveMode();
            return;
        }

        if (item.getId() == R.id.pspdf__annotation_creation_toolbar_item_undo
            || item.getId() == R.id.pspdf__annotation_creation_toolbar_group_undo_redo) {
            if (undoManager != null && undoManager.canUndo()) {
                undoManager.undo();
            }
            return;
        }

        if (item.getId() == R.id.pspdf__annotation_creation_toolbar_item_redo) {
            if (undoManager != null && undoManager.canRedo()) {
                undoManager.redo();
            }
            return;
        }

        final Pair<AnnotationTool, AnnotationToolVariant> selectedTool = findToolForItem(item.getId());

        if (selectedTool != null) {
            AnnotationTool tool = selectedTool.first;
            AnnotationToolVariant variant = selectedTool.second;

            // Choosing NONE while NONE is already active would only repeat the same mode change,
            // so it returns early.
            if (controller.getActiveAnnotationTool() == AnnotationTool.NONE
                && tool == AnnotationTool.NONE) {
                return;
            }

            // Tapping the button of the already active tool and variant while wasExpanded is set
            // switches the tool off: for example, active INK with the same variant becomes NONE.
            if (tool == controller.getActiveAnnotationTool()
                && variant.equals(controller.getActiveAnnotationToolVariant())
                && wasExpanded) {
                tool = AnnotationTool.NONE;
            }

            // NONE always goes with the variant returned by
            // AnnotationToolVariant.native_onBookmarkMouseUpEvent(), whatever variant the button
            // held.
            if (tool == AnnotationTool.NONE) {
                variant = AnnotationToolVariant.native_onBookmarkMouseUpEvent();
            }

            controller.changeAnnotationCreationMode(tool, variant);
        }
    }

    @Override
    public final boolean isBound() {
        return controller != null;
    }

    /**
     * For each top-level item with a tool somewhere in its tree and a non-empty sub list, the sub
     * item whose tool has the lowest index in the preferred order becomes the default. For
     * example, sub tools at indices 3 and 1 pick the second one; ids without a pair, or pairs
     * absent from the list, give -1 and are passed over. If none ranks and no
     * BuiltInFictitiousFunctionClassFactory item is set, the first sub item is used.
     */
    @Override
    public final @NonNull List<ContextualToolbarMenuItem> onMenuItemsCreated(@NonNull List<ContextualToolbarMenuItem> menuItems) {
        // Make the sub item whose tool comes first in the preferred order the
        // default selection of its group.
        final List<Pair<AnnotationTool, AnnotationToolVariant>> preferredToolOrder = ToolbarPositionProvider
            .getInstance(getContext()).getToolPairs();

        for (ContextualToolbarMenuItem item : menuItems) {
            if (hasToolInTree(item.getId(), menuItems)) {
                List<ContextualToolbarMenuItem> subItems = item.setIconSize;
                if (subItems != null && !subItems.isEmpty()) {
                    int topIndex = Integer.MAX_VALUE;
                    @Nullable ContextualToolbarMenuItem topItem = null;
                    for (ContextualToolbarMenuItem testItem : subItems) {
                        final Pair<AnnotationTool, AnnotationToolVariant> testPair = findToolForItem(testItem.getId());
                        final int position = preferredToolOrder.indexOf(testPair);
                        if (position != -1 && position < topIndex) {
                            topIndex = position;
                            topItem = testItem;
                        }
                    }

                    if (topItem != null) {
                        item.setDefaultSelectedMenuItem(topItem);
                    } else if (item.BuiltInFictitiousFunctionClassFactory == null) {
                        item.setDefaultSelectedMenuItem(subItems.get(0));
                    }
                    // Otherwise the correct item is already selected.
                }
            }
        }

        // Selection is refreshed on the next animation frame, after the new items are in place.
        postOnAnimation(new ItemSelectionUpdater(this));
        return menuItems;
    }

    @Override
    public void onEnterAnnotationCreationMode(@NonNull AnnotationCreationController controller) {
    }

    /**
     * Walks the tree depth-first. A group uses the id of its BuiltInFictitiousFunctionClassFactory
     * view, the item it shows, so it mirrors that tool's color and thickness from the annotation
     * preferences. Items with no selectable tool have both appearance fields nulled and
     * OverwritingInputMerger cleared before ProtoBufTypeBuilder() is called.
     */
    final void updateItemAppearance(List<ContextualToolbarMenuItem> menuItems) {
        if (controller == null) {
            return;
        }

        for (ContextualToolbarMenuItem item : menuItems) {
            if (item.setIconSize != null && !item.setIconSize.isEmpty()) {
                updateItemAppearance(item.setIconSize);
            }

            final Pair<AnnotationTool, AnnotationToolVariant> toolForItem;

            if (item.setIconSize != null && !item.setIconSize.isEmpty()) {
                View customView = item.BuiltInFictitiousFunctionClassFactory;
                if (customView != null && isSelectableItem(customView.getId())) {
                    toolForItem = findToolForItem(customView.getId());
                } else {
                    toolForItem = null;
                }
            } else if (isSelectableItem(item.getId())) {
                toolForItem = findToolForItem(item.getId());
            } else {
                toolForItem = null;
            }

            if (toolForItem != null) {
                final AnnotationPreferences preferences = controller.getAnnotationPreferences();
                int color = preferences.getColor(toolForItem.first, toolForItem.second);
                float thickness = preferences.getThickness(toolForItem.first, toolForItem.second);

                item.native_onBookmarkMouseUpEvent(color, thickness);
            } else {
                final ContextualToolbarMenuItem.ProtoBufTypeBuilder appearance = item.removeAppearanceStreamGenerator;
                appearance.BuiltInFictitiousFunctionClassFactory = null;
                appearance.effectTypeIsVoIP = null;
                item.OverwritingInputMerger = false;
                item.ProtoBufTypeBuilder();
            }
        }
    }

    @Override
    public void onChangeAnnotationCreationMode(@NonNull AnnotationCreationController controller) {
        updateSelectedTool();
    }

    @Override
    public void onExitAnnotationCreationMode(@NonNull AnnotationCreationController controller) {
    }

    /**
     * Unlike updateItemAppearance, this uses the controller's current color and thickness rather
     * than stored preferences. It updates only the active tool's button and the top-level item
     * displaying it, the last match in menuItems, and returns early when no button is mapped to
     * the active pair.
     */
    @Override
    public void onAnnotationCreationModeSettingsChange(@NonNull AnnotationCreationController controller) {
        updatePickerItem();

        if (this.controller != null) {
            AnnotationTool tool = this.controller.getActiveAnnotationTool();
            AnnotationToolVariant variant = this.controller.getActiveAnnotationToolVariant();

            if (tool == null || variant == null) {
                return;
            }

            final Pair<AnnotationTool, AnnotationToolVariant> active = new Pair<>(tool, variant);

            final Integer annotationItemId = findItemIdForTool(active);

            if (annotationItemId == null) {
                return;
            }

            Integer expandableItemId = null;
            for (ContextualToolbarMenuItem item : menuItems) {
                if (item.BuiltInFictitiousFunctionClassFactory != null
                    && item.BuiltInFictitiousFunctionClassFactory.getId() == annotationItemId) {
                    expandableItemId = item.getId();
                }
            }

            @Nullable final ContextualToolbarMenuItem annotationItem = findItemById(annotationItemId);

            @Nullable
            final ContextualToolbarMenuItem expandableItem;
            if (expandableItemId != null) {
                expandableItem = findItemById(expandableItemId);

            } else {
                expandableItem = null;
            }

            if (isSelectableItem(annotationItemId)) {
                int color = this.controller.getColor();
                float thickness = this.controller.getThickness();

                if (annotationItem != null) {
                    annotationItem.native_onBookmarkMouseUpEvent(color, thickness);
                }

                if (expandableItem != null) {
                    expandableItem.native_onBookmarkMouseUpEvent(color, thickness);
                }
            } else {
                if (annotationItem != null) {
                    final ContextualToolbarMenuItem.ProtoBufTypeBuilder appearance = annotationItem.removeAppearanceStreamGenerator;
                    appearance.BuiltInFictitiousFunctionClassFactory = null;
                    appearance.effectTypeIsVoIP = null;
                    annotationItem.OverwritingInputMerger = false;
                    annotationItem.ProtoBufTypeBuilder();
                }

                if (expandableItem != null) {
                    final ContextualToolbarMenuItem.ProtoBufTypeBuilder appearance = expandableItem.removeAppearanceStreamGenerator;
                    appearance.BuiltInFictitiousFunctionClassFactory = null;
                    appearance.effectTypeIsVoIP = null;
                    expandableItem.OverwritingInputMerger = false;
                    expandableItem.ProtoBufTypeBuilder();
                }
            }
        }
    }

    /**
     * Nothing is rebuilt here; the new mapping takes effect at the next lookup or appearance
     * update.
     */
    public void setItemToAnnotationToolMapper(@Nullable ToolMapping toolMapping) {
        this.toolMapping = toolMapping;
    }

    /**
     * Unbinding first keeps listeners from being registered twice. The controller must be assigned
     * before createMenuItems, because item filtering and the undo/redo group read its
     * configuration.
     */
    public final void bindController(@NonNull AnnotationCreationController controller) {
        unbindController();

        this.controller = controller;

        this.controller.getAnnotationManager().addOnAnnotationCreationModeSettingsChangeListener(this);
        this.controller.getAnnotationManager().addOnAnnotationCreationModeChangeListener(this);

        bindUndoManager(this.controller);

        setMenuItems(createMenuItems());

        updateSelectedTool();
    }

    /**
     * Listeners and the undo manager are released only when a controller was bound; toolsById and
     * selectableItemIds keep their entries.
     */
    public final void unbindController() {
        if (controller != null) {
            controller.getAnnotationManager().removeOnAnnotationCreationModeSettingsChangeListener(this);
            controller.getAnnotationManager().removeOnAnnotationCreationModeChangeListener(this);

            controller = null;

            if (undoManager != null) {
                undoManager.removeOnUndoHistoryChangeListener(this);
                undoManager = null;
            }
        }
    }
}
