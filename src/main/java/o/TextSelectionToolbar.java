/*
 * Contextual toolbar for a text selection. It reads icon colors and drawables from a theme style
 * and builds its menu items once a controller is attached. It routes item clicks to copy, share,
 * speak, highlight, search, link creation or leaving the mode. A controller must be set before
 * addMenuItems, because that method and the click handler do nothing without one. Each item's
 * enabled state comes from document permissions, configuration and the TEXT_COPY_PASTE application
 * policy, all read once when the items are first built.
 */
package o;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.pspdfkit.R;
import com.pspdfkit.configuration.policy.ApplicationPolicy;
import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.internal.e5;
import com.pspdfkit.internal.kp;
import com.pspdfkit.internal.uf;
import com.pspdfkit.internal.ye;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides toolbar interface for the selected text {@link TextSelectionController}.
 */
public class TextSelectionToolbar extends ContextualToolbar<TextSelectionController> {

    private static final int[] STYLEABLE = R.styleable.pspdf__TextSelectionToolbarIcons;
    private static final int DEF_STYLE_ATTR = R.attr.pspdf__textSelectionToolbarIconsStyle;

    /**
     * Colors are color ints and the icon fields hold drawable resource IDs. They are set in
     * initialize and used when addMenuItems builds the items.
     */
    private int iconColor, iconColorActivated, copyIcon, shareIcon, speakIcon, highlightIcon, searchIcon, linkIcon;

    /**
     * Must be set before addMenuItems, which otherwise returns without building anything.
     * isAvailable and onMenuItemClicked also depend on it.
     */
    public TextSelectionController controller;
    /**
     * Makes addMenuItems build items only once. Attaching a different controller later does not
     * rebuild them, so enabled states reflect the controller present at the first build.
     */
    public boolean menuItemsCreated = false;

    /**
     * Each constructor calls initialize after super, so the id, colors and icons are ready before
     * any items are built.
     */
    public TextSelectionToolbar(Context context) {
        super(context);
        initialize(context);
    }

    public TextSelectionToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public TextSelectionToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        setId(R.id.pspdf__text_selection_toolbar);
        // The AttributeSet passed here is null, so these values come only from the theme's default
        // style attribute, not from the view's XML attributes. The defaults given below apply when
        // the style lacks an entry.
        TypedArray a = context.getTheme().obtainStyledAttributes(null, STYLEABLE, DEF_STYLE_ATTR, 0);
        iconColor = a.getColor(R.styleable.pspdf__TextSelectionToolbarIcons_pspdf__iconsColor, getDefaultIconColor());
        iconColorActivated = a.getColor(R.styleable.pspdf__TextSelectionToolbarIcons_pspdf__iconsColorActivated, getDefaultActivatedIconColor());
        shareIcon = a.getResourceId(R.styleable.pspdf__TextSelectionToolbarIcons_pspdf__shareIcon, R.drawable.pspdf__ic_share);
        copyIcon = a.getResourceId(R.styleable.pspdf__TextSelectionToolbarIcons_pspdf__copyIcon, R.drawable.pspdf__ic_content_copy);
        speakIcon = a.getResourceId(R.styleable.pspdf__TextSelectionToolbarIcons_pspdf__speakIcon, R.drawable.pspdf__ic_hearing);
        highlightIcon = a.getResourceId(R.styleable.pspdf__TextSelectionToolbarIcons_pspdf__highlightIcon, R.drawable.pspdf__ic_highlight);
        searchIcon = a.getResourceId(R.styleable.pspdf__TextSelectionToolbarIcons_pspdf__searchIcon, R.drawable.pspdf__ic_search);
        linkIcon = a.getResourceId(R.styleable.pspdf__TextSelectionToolbarIcons_pspdf__linkIcon, R.drawable.pspdf__ic_link);
        // Recycling returns the TypedArray for reuse, so it must come after the last read.
        a.recycle();

        // Set the default "more" icon color.
        moreItem.setIconColor(iconColor);
        // Uses the same resolved icon color as the more item, so the toolbar tint matches it.
        setTint(iconColor);
    }

    @Override
    protected final void onMenuItemClicked(ContextualToolbarMenuItem item) {
        // Clicks are ignored without a controller or a current selection, so the branches below
        // can use both directly.
        final TextSelection textSelection = controller != null ? controller.getTextSelection() : null;
        if (controller == null || textSelection == null) {
            return;
        }

        final int id = item.getId();

        // The more item is matched by reference before any ID check, and clicking it leaves the
        // selection mode.
        if (item == moreItem) {
            controller.exitActiveMode();
        } else if (id == R.id.pspdf__text_selection_toolbar_item_share) {
            // TextUtils.isEmpty is also true for null, so nothing is shared when there is no text.
            if (!TextUtils.isEmpty(textSelection.text)) {
                // A chooser with a null title lets the user pick the target app for the share
                // intent.
                getContext().startActivity(Intent.createChooser(ShareUtils.createShareIntent(textSelection.text), null));
                uf.c().a("perform_text_selection_action").a("action", "share").a("page_index", textSelection.pageIndex).a();
            }
        } else if (id == R.id.pspdf__text_selection_toolbar_item_copy) {
            e5.a(textSelection.text, "", getContext(), R.string.pspdf__text_copied_to_clipboard);
            // Copy and the more item are the only branches here that exit the mode; the others
            // leave it to the controller.
            controller.exitActiveMode();
            uf.c().a("perform_text_selection_action").a("action", "clipboard").a("page_index", textSelection.pageIndex).a();
        } else if (id == R.id.pspdf__text_selection_toolbar_item_highlight) {
            controller.highlightSelectedText();
        } else if (id == R.id.pspdf__text_selection_toolbar_item_speak) {
            kp.a(getContext(), textSelection.text);
            uf.c().a("perform_text_selection_action").a("action", "tts").a("page_index", textSelection.pageIndex).a();
        } else if (id == R.id.pspdf__text_selection_toolbar_item_search) {
            if (controller != null) {
                controller.searchSelectedText();
            }
        } else if (id == R.id.pspdf__text_selection_toolbar_item_link) {
            if (controller != null) {
                controller.createLinkAboveSelectedText();
            }
        }
    }

    /**
     * Creates the menu items once, if a controller is set.
     */
    public final void addMenuItems() {
        // This returns before menuItemsCreated is set, so a later call made after a controller is
        // attached still builds the items.
        if (controller == null) return;
        if (!menuItemsCreated) {
            final Context context = getContext();
            final List<ContextualToolbarMenuItem> items = new ArrayList<>(5);
            // Add the copy item.
            items.add(ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__text_selection_toolbar_item_copy, ToolbarDrawables.loadDrawable(context, copyIcon), ye.a(context, R.string.pspdf__action_menu_copy, null), iconColor, iconColorActivated, ContextualToolbarMenuItem.Position.END, false));
            // Index 0 is the copy item, just added; menu items are Views, so they can be enabled
            // or disabled directly.
            View copyView = items.get(0);
            boolean copyEnabled = true;
            if (controller != null) {
                copyEnabled = controller.isTextExtractionEnabledByDocumentPermissions();
            }
            // Copy is enabled only when document permissions allow text extraction and the
            // application policy allows TEXT_COPY_PASTE.
            copyEnabled &= PolicyProvider.getInstance().isAllowed(ApplicationPolicy.PolicyEvent.TEXT_COPY_PASTE);
            copyView.setEnabled(copyEnabled);
            // Add the highlight item.
            items.add(ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__text_selection_toolbar_item_highlight, ToolbarDrawables.loadDrawable(context, highlightIcon), ye.a(context, R.string.pspdf__edit_menu_highlight, null), iconColor, iconColorActivated, ContextualToolbarMenuItem.Position.END, false));
            // Enable/disable the highlight menu item based on configuration.
            items.get(1).setEnabled(controller == null || controller.isTextHighlightingEnabledByConfiguration());
            // Add the speak text item.
            items.add(ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__text_selection_toolbar_item_speak, ToolbarDrawables.loadDrawable(context, speakIcon), ye.a(context, R.string.pspdf__action_menu_speak, null), iconColor, iconColorActivated, ContextualToolbarMenuItem.Position.END, false));
            View speakView = items.get(2);
            boolean speakEnabled = true;
            if (controller != null) {
                // Speak is enabled if either the extraction or the speak permission is granted.
                // Unlike copy, it does not check the copy-paste policy.
                speakEnabled = controller.isTextExtractionEnabledByDocumentPermissions() || controller.isTextSpeakEnabledByDocumentPermissions();
            }
            speakView.setEnabled(speakEnabled);

            // Add the search item.
            items.add(ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__text_selection_toolbar_item_search, ToolbarDrawables.loadDrawable(context, searchIcon), ye.a(context, R.string.pspdf__activity_menu_search, null), iconColor, iconColorActivated, ContextualToolbarMenuItem.Position.END, false));
            // If needed, add the sharing item.
            if (controller != null && controller.isTextSharingEnabledByConfiguration()) {
                items.add(ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__text_selection_toolbar_item_share, ToolbarDrawables.loadDrawable(context, shareIcon), ye.a(context, R.string.pspdf__share, null), iconColor, iconColorActivated, ContextualToolbarMenuItem.Position.END, false));
                // Share is at index 4 because copy, highlight, speak and search were added before
                // it, in that order.
                View shareView = items.get(4);
                // Share uses the same rule as copy: text extraction must be permitted and the
                // TEXT_COPY_PASTE policy must allow it.
                boolean shareEnabled = controller.isTextExtractionEnabledByDocumentPermissions() && PolicyProvider.getInstance().isAllowed(ApplicationPolicy.PolicyEvent.TEXT_COPY_PASTE);
                shareView.setEnabled(shareEnabled);
            }

            // Add the link creation item.
            items.add(ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__text_selection_toolbar_item_link, ToolbarDrawables.loadDrawable(context, linkIcon), ye.a(context, R.string.pspdf__create_link, null), iconColor, iconColorActivated, ContextualToolbarMenuItem.Position.END, false));
            // The link item is read as the last element because its index is 4 or 5, depending on
            // whether share was added.
            items.get(items.size() - 1).setEnabled(controller != null && controller.isLinkCreationEnabledByConfiguration());

            // Items are passed in insertion order: copy, highlight, speak, search, share if
            // enabled by configuration, then link.
            setMenuItems(items);
            // Set only after the items are handed over, so a call that returned early above leaves
            // this false.
            menuItemsCreated = true;
        }
    }

    /**
     * Availability depends only on whether a controller is attached.
     */
    @Override
    public final boolean isAvailable() {
        return controller != null;
    }
}
