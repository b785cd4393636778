/*
 * Fills a toolbar container from a navigation document's toolbar items, rendering each item's
 * title, image and tap targets through the template renderer with the given values. Buttons and
 * image buttons are inflated from one shared layout, segmented controls from their own layout, and
 * spaces are recorded on the custom toolbar layout rather than added as views. Each click listener
 * receives its item's rendered tap targets together with the fragment.
 */
package o;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.prirero.android.R;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.NavEvent;
import com.prirero.android.models.ToolbarItem;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.RenderValues;

import app.ImageLoader;
import common.TemplateRenderer;

import java.util.ArrayList;
import java.util.List;

public final class ToolbarHelper {
    static String TAG = "ToolbarHelper";

    /**
     * An empty toolbar list returns early and leaves existing children in place; otherwise the
     * container is cleared first so repeated calls don't stack duplicate items. Items keep their
     * list order in the container.
     */
    public static void populateToolbar(final NavDoc navDoc, RenderValues renderValues, final ViewGroup viewGroup, Fragment fragment) {
        if (navDoc.getToolbar().isEmpty()) {
            return;
        }
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        viewGroup.removeAllViews();
        for (ToolbarItem toolbarItem : navDoc.getToolbar()) {
            ToolbarItem.ToolbarItemType itemType = toolbarItem.getItemType();
            // Anything other than a button or image button is handled in this branch and then
            // skipped by the continue; any other type adds nothing.
            if (itemType != ToolbarItem.ToolbarItemType.Button && itemType != ToolbarItem.ToolbarItemType.ImageButton) {
                if (itemType == ToolbarItem.ToolbarItemType.Space) {
                    // Spaces are recorded only on a ToolbarLayout, in its space list rather than
                    // as children; in any other container a space item is dropped.
                    if (viewGroup instanceof ToolbarLayout) {
                        // Example: width 24 adds a fixed space of 24; width 0 or -1 adds a
                        // flexible space.
                        int width = toolbarItem.getWidth();
                        // Fixed-width space when a width is given, otherwise a flexible one
                        if (width > 0) {
                            ToolbarLayout toolbarLayout = (ToolbarLayout) viewGroup;
                            toolbarLayout.spaces.add(new ToolbarLayout.FixedSpace(toolbarLayout.getContext(), width));
                        } else {
                            ToolbarLayout toolbarLayout2 = (ToolbarLayout) viewGroup;
                            toolbarLayout2.spaces.add(new ToolbarLayout.FlexibleSpace(toolbarLayout2.getContext()));
                            toolbarLayout2.hasFlexibleSpace = true;
                        }
                    }
                } else if (itemType == ToolbarItem.ToolbarItemType.SegmentedControl) {
                    // Inflated without attaching, so it is added to the container explicitly once
                    // all its segments exist.
                    final SegmentedControlView segmentedControlView = (SegmentedControlView) from.inflate(R.layout.segmentedcontrol_toolbar, viewGroup, false);
                    ThemeHelper.getInstance().getTheme().getNav(navDoc);
                    for (ToolbarItem.SegmentedControlElement element : toolbarItem.getElements()) {
                        final String segmentTitle = TemplateRenderer.render(element.getTitle(), renderValues);
                        final SegmentedControlView.Segment segment = new SegmentedControlView.Segment(segmentedControlView.getContext(), segmentTitle);
                        // Each segment goes into both the control's segment list and its child
                        // views, keeping both in element order.
                        segmentedControlView.segments.add(segment);
                        segmentedControlView.addView(segment);
                        List<NavEvent> tappedEvent = element.getEvents();
                        NavEvent.NavEventType navEventType = NavEvent.NavEventType.Tap;
                        // Every segment gets its own listener holding only that element's rendered
                        // tap targets.
                        segment.setOnClickListener(new SegmentClickListener(segment, collectTapTargets(tappedEvent, renderValues), fragment));
                    }
                    // Runs once after the loop, when the segment list is complete.
                    segmentedControlView.refreshSegments();
                    viewGroup.addView(segmentedControlView);
                }
                continue;
            }
            // Title and image are both rendered for either type; a button uses only the title and
            // an image button only the image.
            String title = TemplateRenderer.render(toolbarItem.getTitle(), renderValues);
            String image = TemplateRenderer.render(toolbarItem.getImage(), renderValues);
            List<NavEvent> events = toolbarItem.getEvents();
            NavEvent.NavEventType navEventType2 = NavEvent.NavEventType.Tap;
            // One listener per item, attached to whichever of the two views this item shows.
            final ToolbarClickListener onClickListener = new ToolbarClickListener(collectTapTargets(events, renderValues), fragment);
            // The shared layout holds both a button and an image button; below, only the one
            // matching the item type is looked up and set visible.
            ViewGroup buttonToolbarView = (ViewGroup) from.inflate(R.layout.button_toolbar, viewGroup, false);
            ViewGroup.LayoutParams layoutParams = buttonToolbarView.getLayoutParams();
            if (layoutParams != null) {
                // The button fills the toolbar's height. This applies only
                // when the inflated view has layout params.
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (itemType == ToolbarItem.ToolbarItemType.Button) {
                final Button button = (Button) buttonToolbarView.findViewById(R.id.button);
                button.setText(title);
                button.setOnClickListener(onClickListener);
                button.setVisibility(View.VISIBLE);
                Themer.INSTANCE.applyButtonStyle("bar_button", button, ThemeHelper.getInstance().getTheme().getNav(navDoc));
            } else {
                final ImageButton imageButton = (ImageButton) buttonToolbarView.findViewById(R.id.image_button);
                imageButton.setOnClickListener(onClickListener);
                imageButton.setVisibility(View.VISIBLE);
                // Layout is requested again once the image arrives, since the drawable can change
                // the button's size after the first pass.
                ImageLoader.loadImage(image, imageButton, new ImageLoader.ImageLoadListener() {
                    @Override
                    public final void onLoadingComplete(Drawable drawable) {
                        imageButton.requestLayout();
                    }
                });
            }
            viewGroup.addView(buttonToolbarView);
        }
    }

    /**
     * Keeps only Tap events, rendering each target in event order; for example, Tap "a", another
     * type "b", then Tap "c" give the rendered "a" and "c". An empty list yields an empty list.
     */
    private static List<String> collectTapTargets(List<NavEvent> list, RenderValues renderValues) {
        List<String> arrayList = new ArrayList<>();
        for (NavEvent next : list) {
            if (next.getType() == NavEvent.NavEventType.Tap) {
                arrayList.add(TemplateRenderer.render(next.getTarget(), renderValues));
            }
        }
        return arrayList;
    }
}
