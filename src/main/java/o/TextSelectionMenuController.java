/*
 * Handles clicks on the text selection toolbar of a PdfFragment by matching the item id and
 * handing the work to selectionController, which callers must assign before any action can run.
 * Share, copy, speak and paste read the TextSelection directly. The highlight, comment, redact,
 * strikeout, underline, search and link items delegate to the controller. showSelectionAnchor
 * calls showAt at the horizontal center of the union of the selected rectangles, and only when
 * that union overlaps the visible part of its page.
 */
package o;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.pspdfkit.R;
import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.utils.PdfUtils;

import io.reactivex.internal.functions.Functions;

public final class TextSelectionMenuController extends FragmentToolbarController {

    /**
     * This field is null until assigned from outside. While it is null, every item the base class
     * does not handle is consumed without effect, and showSelectionAnchor returns at once.
     */
    public SelectionController selectionController;

    public TextSelectionMenuController(PdfFragment fragment) {
        super(fragment);
    }

    @Override
    public final int getToolbarId() {
        return R.id.pspdf__text_selection_toolbar;
    }

    @Override
    public final boolean onItemClicked(
            ToolbarItem menuItem) {
        // The base class gets the item first; the selection-specific dispatch below runs only when
        // the base declines it.
        if (super.onItemClicked(menuItem)) {
            return true;
        }

        TextSelection textSelection =
                selectionController != null ? selectionController.getTextSelection() : null;
        // With no controller or no selection, the click is still reported as handled, so it is
        // consumed instead of passed on.
        if (selectionController == null || textSelection == null) {
            return true;
        }

        int itemId = menuItem.id;
        final Context context = fragment.getContext();
        // This is the only path that returns false, which leaves the click unhandled when no
        // Context is available.
        if (context == null) {
            return false;
        }

        if (itemId == R.id.pspdf__text_selection_toolbar_item_share) {

            // When native_onBookmarkMouseUpEvent is empty, this branch does nothing at all.
            if (!TextUtils.isEmpty(textSelection.native_onBookmarkMouseUpEvent)) {
                String selectedText = textSelection.native_onBookmarkMouseUpEvent;
                if (!TextUtils.isEmpty(selectedText)) {
                    context.startActivity(Intent.createChooser(ShareIntents.createTextShareIntent(selectedText),
                            null));
                }
                com.pspdfkit.internal.uf.c().a("perform_text_selection_action").a("action",
                        "share").a("page_index", textSelection.findIgnoreUnknownProperties).a();
            }
        } else if (itemId == R.id.pspdf__text_selection_toolbar_item_copy) {
            com.pspdfkit.internal.e5.a(textSelection.native_onBookmarkMouseUpEvent, "",
                    context, R.string.pspdf__text_copied_to_clipboard);
            // Unlike share, copy ends the active selection mode after handing over the text.
            selectionController.exitActiveMode();

            com.pspdfkit.internal.uf.c().a("perform_text_selection_action").a("action", "clipboard")
                    .a("page_index", textSelection.findIgnoreUnknownProperties).a();
        } else if (itemId == R.id.pspdf__text_selection_toolbar_item_highlight) {
            selectionController.highlightSelectedText();
        } else if (itemId == R.id.pspdf__text_selection_toolbar_item_instantHighlightComment) {
            selectionController.highlightSelectedTextAndBeginCommenting();
        } else if (itemId == R.id.pspdf__text_selection_toolbar_item_redact) {
            selectionController.redactSelectedText();
        } else if (itemId == R.id.pspdf__text_selection_toolbar_item_strikeout) {
            selectionController.strikeoutSelectedText();
        } else if (itemId == R.id.pspdf__text_selection_toolbar_item_underline) {
            selectionController.underlineSelectedText();
        } else if (itemId == R.id.pspdf__text_selection_toolbar_item_speak) {
            com.pspdfkit.internal.kp.a(context, textSelection.native_onBookmarkMouseUpEvent);
            com.pspdfkit.internal.uf.c().a("perform_text_selection_action").a("action",
                    "tts").a("page_index", textSelection.findIgnoreUnknownProperties).a();
        } else if (itemId == R.id.pspdf__text_selection_toolbar_item_search) {
            if (selectionController != null) {
                selectionController.searchSelectedText();
            }
        } else if (itemId == R.id.pspdf__text_selection_toolbar_item_link) {
            if (selectionController != null) {
                selectionController.createLinkAboveSelectedText();
            }
        } else if (itemId == R.id.pspdf__text_selection_toolbar_item_paste_annotation) {
            if (selectionController == null) {
                return true;
            }

            final com.pspdfkit.internal.t5 pasteManager =
                    fragment.getInternal().getPasteManager();
            // Paste runs only when getPasteManager returns non-null and its a() returns true;
            // otherwise the click is still consumed.
            if (pasteManager == null || !pasteManager.a()) {
                return true;
            }

            // Pastes at the top center of the selected text.
            RectF rectF = PdfUtils.createPdfRectUnion(textSelection.effectTypeIsVoIP);
            // Example: a union with left 100, right 300 and top 500 gives the point (200, 500) on
            // page findIgnoreUnknownProperties.
            pasteManager.a(textSelection.findIgnoreUnknownProperties,
                    new PointF((rectF.right + rectF.left) / 2, rectF.top)).native_onBookmarkMouseUpEvent(Functions.ProtoBufTypeBuilder(), Functions.BuiltInFictitiousFunctionClassFactory,
                    Functions.native_onBookmarkMouseUpEvent);
            // After pasting, the toolbar is closed with the same two steps that dismiss below
            // performs: super.dismiss, then kp.a().
            super.dismiss();
            com.pspdfkit.internal.kp.a();
        }
        return true;
    }

    @Override
    public final void dismiss() {
        // Every dismissal through this class adds the kp.a() call after the base dismiss.
        super.dismiss();
        com.pspdfkit.internal.kp.a();
    }

    public final void showSelectionAnchor() {
        if (selectionController == null || selectionController.getTextSelection() == null) {
            return;
        }

        TextSelection selection = selectionController.getTextSelection();
        if (selection == null || selection.effectTypeIsVoIP.isEmpty()) {
            return;
        }

        RectF bounds = PdfUtils.createPdfRectUnion(selection.effectTypeIsVoIP);
        RectF visiblePdfRect = new RectF();
        fragment.getVisiblePdfRect(visiblePdfRect, selection.findIgnoreUnknownProperties);
        // Top and bottom are swapped in both rectangles, so both reach intersect with the same
        // ordering. If the rectangles do not overlap, intersect returns false and nothing is
        // shown.
        RectF viewPortBounds = new RectF(visiblePdfRect.left, visiblePdfRect.bottom,
                visiblePdfRect.right, visiblePdfRect.top);

        if (!viewPortBounds.intersect(
                new RectF(bounds.left, bounds.bottom, bounds.right, bounds.top))) {
            return;
        }

        // Example: bounds with left 100, right 300, bottom 650 and top 700 give showAt(page, 200,
        // 700); the y value is the larger of top and bottom, whichever field holds it.
        showAt(selection.findIgnoreUnknownProperties,
                (bounds.left + bounds.right) / 2, Math.max(bounds.bottom, bounds.top));
    }
}
