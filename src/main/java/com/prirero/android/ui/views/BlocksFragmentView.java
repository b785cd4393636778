/*
 * Lays out a navigation screen's blocks in a RelativeLayout inside a scroller, rebuilding them
 * from blockInfos on each rebuildBlocks call. Each block info is matched to an existing
 * BlockCreator on the fragment or gets a new one. Its view is then given an id, themed, placed
 * full width below the previous block and added to the container. The fragment's creator list is
 * swapped for the creators used, and stale ones are unregistered from changes. A post button shows
 * when the nav document has a create-post action, and the theme methods restyle the container,
 * scroller and each block.
 */
package com.prirero.android.ui.views;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.button.MaterialButton;
import com.prirero.android.R;
import com.prirero.android.fragments.BlocksNavFragment;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.actions.NavigationBarAction;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.models.block.common.HintEditTextBlockCreator;
import com.prirero.android.models.navdoc.NavDoc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import com.annimon.stream.operator.ObjFilter;
import o.ClosableIterator;
import o.Injection;
import o.NavigationBarClickListener;

import shared.BaseNavView;
import common.BlockWidth;
import common.ErrorReporter;
import common.ScrollerView;

public final class BlocksFragmentView extends BaseNavView<NavDoc, BlocksNavFragment> {

    /**
     * Created in the constructor before applyTheme runs, because theming reads its container and
     * scroller.
     */
    private BlocksFragmentView.BlocksViewHolder viewHolder;
    private boolean expandWidth;

    /**
     * Enables the view and returns null in place of a Kotlin Unit; the show variant below does
     * exactly the same.
     */
    public static Unit enableViewOnHide(View view) {
        view.setEnabled(true);
        return null;
    }

    public static Unit enableViewOnShow(View view) {
        view.setEnabled(true);
        return null;
    }

    /**
     * Block descriptions to render, in order; a block's position plus one becomes its view id.
     * While this is null, rebuildBlocks does nothing.
     */
    public List<BlockInfo<?, ?>> blockInfos;

    /**
     * RelativeLayout verbs that rebuildBlocks may leave on a reused block. All of them are removed
     * from each old creator's layout params before new rules are added, so stale anchors do not
     * carry over.
     */
    public enum HomePositionRules {

        ALIGN_PARENT_LEFT(RelativeLayout.ALIGN_PARENT_LEFT),
        ALIGN_PARENT_RIGHT(RelativeLayout.ALIGN_PARENT_RIGHT),
        LEFT_OF(RelativeLayout.LEFT_OF),
        RIGHT_OF(RelativeLayout.RIGHT_OF),
        ALIGN_PARENT_TOP(RelativeLayout.ALIGN_PARENT_TOP),
        BELOW(RelativeLayout.BELOW);

        /**
         * RelativeLayout verb constant passed to addRule and removeRule.
         */
        final int ruleId;
        HomePositionRules(int ruleId) {
            this.ruleId = ruleId;
        }
    }

    /**
     * Records that the next block must go below the previous group, and on which side; reset to
     * NONE at each rebuild.
     */
    public enum GroupBelowPrevious {

        NONE, LEFT, RIGHT

    }

    /**
     * Holds the container views plus the layout state that rebuildBlocks carries from one block to
     * the next.
     */
    protected final class BlocksViewHolder extends BaseNavView.ViewHolder {

        private BlocksFragmentView owner;

        GroupBelowPrevious groupBelow = GroupBelowPrevious.NONE;
        /**
         * Stacked height of each column in height-multiplier units; comparing the two picks the
         * branch for the next block.
         */
        int leftHeight = 0;
        int rightHeight = 0;
        /**
         * Last block placed in each column. The next block is anchored BELOW it, or to the parent
         * top while it is null.
         */
        ViewGroup leftBottomView;
        ViewGroup rightBottomView;
        /**
         * Inflated anew on every rebuild and added to the container before any block.
         */
        View middleView;

        /**
         * Finds the scroller, container, post container and post button by id in the nav view, so
         * that layout must contain all four.
         */
        public BlocksViewHolder(View view) {
            super(view);
            owner = BlocksFragmentView.this;
            scroller = (ScrollerView) view.findViewById(R.id.scroller);
            blocksContainer = (RelativeLayout) view.findViewById(R.id.blocks_container);
            postContainer = (ViewGroup) view.findViewById(R.id.post_container);
            postButton = (MaterialButton) view.findViewById(R.id.post_button);
        }

        protected final ScrollerView scroller;
        protected final RelativeLayout blocksContainer;
        protected final ViewGroup postContainer;
        protected final MaterialButton postButton;
    }

    public BlocksFragmentView(BlocksNavFragment ownerDataContext, NavDoc navDoc, View root) {

        super(ownerDataContext, navDoc, root);

        viewHolder = new BlocksFragmentView.BlocksViewHolder(getNavView());

        applyTheme();

    }

    /**
     * Removes all blocks from the current layout and adds them again from the block infos
     */
    public void rebuildBlocks() {

        // Locks on this view so two rebuilds cannot interleave their container and creator-list
        // changes.
        synchronized (this) {
            // Nothing is cleared when there are no infos, so the previous blocks stay on screen.
            if (blockInfos == null) {
                return;
            }

            // Clear all the blocks
            // Basically removeAllViews, and clear cached heights and rules
            viewHolder.blocksContainer.removeAllViews();
            viewHolder.scroller.resetScroll();
            // Resetting the column state makes the first block of this pass anchor to the parent
            // top again.
            viewHolder.leftBottomView = null;
            viewHolder.rightBottomView = null;
            viewHolder.leftHeight = 0;
            viewHolder.rightHeight = 0;
            viewHolder.groupBelow = GroupBelowPrevious.NONE;

            // Remove all layout rules that may have been used previously
            for (BlockCreator creator : (getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator>emptyList())) {
                // Reused creators keep their old layout params, so every listed verb is cleared
                // here before the new rules go on.
                RelativeLayout.LayoutParams blockLayout = (RelativeLayout.LayoutParams) creator.viewHolder.getBlockView().getLayoutParams();
                for (HomePositionRules rule : HomePositionRules.values()) {
                    blockLayout.removeRule(rule.ruleId);
                }
            }

            LayoutInflater inflater = getFragment().getActivity().getLayoutInflater();
            // Inflated with attachToRoot false so its params come from the container, then added
            // explicitly as the first child.
            viewHolder.middleView = inflater.inflate(R.layout.fragment_blocks_nav_middle_view, viewHolder.blocksContainer, false);
            viewHolder.blocksContainer.addView(viewHolder.middleView);

            List<BlockCreator<?, ?, ?>> newCreators = new ArrayList<>();

            // Theme section for this nav document, handed to each new creator for its view setup.
            JsonNode navNode = ThemeHelper.getInstance().getTheme().getNav(navDoc);

            for (int i = 0; i < blockInfos.size(); i++) {
                BlockInfo<?, ?> info = blockInfos.get(i);

                BlockCreator creator = null;

                // Search for the creator that encapsulates this block info
                for (BlockCreator someCreator : (getFragment() != null ? getFragment().blockCreators
                        : Collections.<BlockCreator>emptyList())) {
                    // The first creator that reports it comes from this info is reused, so its
                    // view and registrations carry over.
                    if (someCreator.isFromBlockInfo(info)) {
                        creator = someCreator;
                        break;
                    }
                }

                try {
                    // Create a blockCreator for the blockInfo if one hasn't been found (view ids start at 1)
                    if (creator == null) {
                        // For a new creator, the view is built in the container with id i + 1, so
                        // the third info gets id 3. The creator is then themed, given reload
                        // triggers, and may have its height adjusted.
                        creator = info.getNewBlockCreator()
                                .createNewBlockView(viewHolder.blocksContainer, i + 1) // Builds a view that will contain the block view
                                .withNavThemeDirectives(navNode) // For block view setup
                                .registerReloadTriggers() // Register the triggers that reload the block data
                                .adjustViewHeight(); // If necessary, adjust the view height
                    } else {
                        // Use the blockCreator created previously, updating its block info and view id
                        creator = creator.withUpdatedBlockInfo(info).withNewViewId(i + 1);
                    }

                    // Use a final localized var to satisfy java
                    final BlockCreator lazyCreator = creator;

                    // Load lazy data, then setup / style the block view
                    creator.loadLazyBlockData(() -> lazyCreator.setupBlockView().themeBlockView());

                    // Modify the layout rules based on the current status
                    ViewGroup blockView = creator.viewHolder.getBlockView();
                    // A block without UI info gets no layout rules and is added with whatever
                    // params it already has.
                    BlockInfo.UiInfo uiInfo = creator.getUiInfo();

                    layoutRules:
                    if (uiInfo != null) {
                        uiInfo.getWidth();
                        // Height in multiplier units, added to the column totals below.
                        int height = uiInfo.getHeight().getHeightMultiplier();

                        // Rules go on the block's existing params. Aligning to both parent edges
                        // makes each block span the full width, and the card margin is applied on
                        // both sides.
                        RelativeLayout.LayoutParams blockLayout = (RelativeLayout.LayoutParams) blockView.getLayoutParams();

                        BlockWidth doubleWidth = BlockWidth.DOUBLE;
                        expandWidth = false;

                        // Stretch the block across the full width
                        blockLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        blockLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                        blockLayout.leftMargin = blockLayout.rightMargin = (int) blockView.getContext()
                                .getResources()
                                .getDimension(R.dimen.cardview_margin);

                        // Trace: starting from 0 and 0, a first block with multiplier 2 takes this
                        // branch, aligns to the parent top and sets both heights to 2. Since both
                        // bottom views then point at it, the next block goes BELOW it.
                        if (viewHolder.leftHeight >= viewHolder.rightHeight) {
                            // Left to Right => Top to Bottom
                            if (viewHolder.leftBottomView != null) {
                                blockLayout.addRule(RelativeLayout.BELOW, viewHolder.leftBottomView.getId());
                            } else {
                                blockLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            }
                            viewHolder.leftHeight += height;
                            // Both columns get the same total because a full-width block occupies
                            // them both.
                            viewHolder.rightHeight = viewHolder.leftHeight;
                        } else {
                            // Right to Left => Top to Bottom
                            if (viewHolder.rightBottomView != null) {
                                blockLayout.addRule(RelativeLayout.BELOW, viewHolder.rightBottomView.getId());
                            } else {
                                blockLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            }
                            viewHolder.rightHeight += height;
                            viewHolder.leftHeight = viewHolder.rightHeight;
                        }

                        // The block becomes the anchor for whichever column the next block uses.
                        viewHolder.leftBottomView = blockView;
                        viewHolder.rightBottomView = blockView;

                        // Remove any margins around the block that may make it look not full width;
                        // these block types skip the remaining layout updates
                        if (creator.getBlockInfo() != null) {
                            // These types drop their side margins, and separators, toggles and
                            // list headers also drop their vertical ones. They then leave the
                            // labelled block early, skipping setLayoutParams and the group-below
                            // check.
                            switch (creator.getBlockInfo().getBlockType()) {
                                case BANNER_IMAGE: {
                                    blockLayout.leftMargin = 0;
                                    blockLayout.rightMargin = 0;
                                    break layoutRules;
                                }

                                case SEPARATOR:
                                case TOGGLE:
                                case LIST_HEADER:
                                    blockLayout.leftMargin = 0;
                                    blockLayout.rightMargin = 0;
                                    blockLayout.topMargin = 0;
                                    blockLayout.bottomMargin = 0;
                                    break layoutRules;
                            }
                        }

                        // Reassigning the params makes the view request a new layout with the
                        // added rules.
                        blockView.setLayoutParams(blockLayout);

                        // A block that needs the next one below it records which column that group
                        // sits in.
                        if (uiInfo.isNextBlockBelowRequired()) {
                            if (blockView == viewHolder.rightBottomView) {
                                viewHolder.groupBelow = BlocksFragmentView.GroupBelowPrevious.RIGHT;
                            } else {
                                viewHolder.groupBelow = BlocksFragmentView.GroupBelowPrevious.LEFT;
                            }
                        }
                    }

                    // A reused view may still be attached, and addView throws if the child already
                    // has a parent, so it is detached first.
                    if (creator.viewHolder.getBlockView().getParent() != null) {
                        ((ViewGroup) creator.viewHolder.getBlockView().getParent()).removeView(creator.viewHolder.getBlockView());
                    }

                    // Blocks are added in info order, after the middle view.
                    viewHolder.blocksContainer.addView(creator.viewHolder.getBlockView());

                    // Only blocks that were laid out and added are kept; a block whose setup
                    // throws is left out.
                    newCreators.add(creator);

                } catch (Exception e) {
                    // The failure is reported with the info's id, and the loop goes on with the
                    // next block. That block's old creator, if any, is not in the new list, so it
                    // is unregistered below.
                    ErrorReporter.report(e, "Malformed block's data found for: " + info.getId());
                }

                // When several actions have the path feed-ui/create-post, the last one wins; with
                // none, the post container is hidden.
                NavigationBarAction navigationBarAction = null;
                for (NavigationBarAction navigationBarActions : navDoc.getNavigationBarActions()) {
                    if ("feed-ui/create-post".equals(navigationBarActions.getPath())) {
                        navigationBarAction = navigationBarActions;
                    }
                }

                viewHolder.postContainer.setVisibility(navigationBarAction != null ? View.VISIBLE : View.GONE);

                if (navigationBarAction != null) {

                    // Under a non-default contrast appearance the colours come from the contrast
                    // helper; otherwise they come from the theme's navigation_bar section. White
                    // is the fallback in both cases.
                    ContrastModeHelper helper = Injection.INSTANCE.getContrastModeHelper();

                    final JsonNode navAndBarStyle = ThemeHelper.getInstance().getTheme().getDefault().path("navigation_bar");
                    // Background color
                    int color = helper.getAppearance() != ContrastModeHelper.Appearance.Default
                            ? helper.getColor(ContrastModeColor.Background3, Color.WHITE) :
                            ThemeHelper.getInstance().parseColor(navAndBarStyle.path("background_color")
                                    .asText(), Color.WHITE);

                    viewHolder.postContainer.setBackgroundColor(color);

                    int titleColor = helper.getAppearance() != ContrastModeHelper.Appearance.Default
                            ? helper.getColor(ContrastModeColor.Primary, Color.WHITE)
                            : ThemeHelper.getInstance().parseColor(navAndBarStyle.path("title")
                            .path("font_color")
                            .asText(), Color.WHITE);

                    // An enabled button uses the title colour and a disabled one light gray; the
                    // first matching state set is chosen.
                    int[][] states = new int[][] {
                            new int[] { android.R.attr.state_enabled}, // enabled
                            new int[] {-android.R.attr.state_enabled}, // disabled
                    };

                    int[] colors = new int[] {
                            titleColor,
                            Color.LTGRAY
                    };

                    ColorStateList stateList = new ColorStateList(states, colors);

                    viewHolder.postButton.setTextColor(stateList);
                    viewHolder.postButton.setText(navigationBarAction.getTitle());

                    // The listener holds this view and the action; detach clears it.
                    viewHolder.postButton.setOnClickListener(new NavigationBarClickListener(this, navigationBarAction));
                }
            }

            // We have continued to use the layout from the previous creators, but we should definitely unreference them
            (getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator>emptyList()).removeAll(newCreators);

            // Unregister removed creators
            for (BlockCreator oldCreator : (getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator>emptyList())) {
                // Once the reused creators are removed, only stale ones remain in the fragment
                // list. They stop listening for changes before the list is replaced with the new
                // creators.
                oldCreator.unregisterFromChanges();
            }

            // Replace the previous creator list with the new one
            (getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator<?, ?, ?>>emptyList()).clear();
            (getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator<?, ?, ?>>emptyList()).addAll(newCreators);

            // Focus the hint edit text when it is the only one
            ClosableIterator<BlockCreator> blockCreators = ClosableIterator.of(getFragment() != null
                    ? getFragment().blockCreators : Collections.<BlockCreator>emptyList());
            // Keeps only the hint edit text creators from the fragment's updated list.
            ObjFilter<BlockCreator> hintFilter = new ObjFilter<>(blockCreators.iterator, blockCreator -> blockCreator instanceof HintEditTextBlockCreator);

            List<BlockCreator> hintBlocks =
                    new ClosableIterator<>(blockCreators.parent, hintFilter).toList();

            // The keyboard is shown only when exactly one hint edit text exists; with none or
            // several, no field is focused.
            if (hintBlocks.size() == 1) {
                ((HintEditTextBlockCreator) hintBlocks.get(0)).focusEditTextAndShowSoftKeyboard();
            }
        }
    }

    @Override
    public void applyTheme() {
        // The base theme is applied first, then the container background and scroller style are
        // set from this nav's theme section.
        super.applyTheme();

        JsonNode navNode = ThemeHelper.getInstance().getTheme().getNav(navDoc);
        Themer.applyViewBackground("view", viewHolder.blocksContainer, navNode, ContrastModeColor.Background4);
        Themer.applyScrollStyle("view", viewHolder.scroller, navNode, null);
    }

    @Override
    public void reTheme() {

        JsonNode navNode = ThemeHelper.getInstance().getTheme().getNav(navDoc);
        // Each creator gets the current nav theme again before restyling its view, and the
        // container is restyled afterwards.
        for (BlockCreator creator : (getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator>emptyList())) {
            creator.withNavThemeDirectives(navNode).reThemeBlockView();
        }

        applyTheme();
    }

    /**
     * Empties the container and resets the scroll but leaves the column state and the fragment's
     * creators alone; rebuildBlocks resets the column state itself.
     */
    public void clearBlockViews() {
        viewHolder.blocksContainer.removeAllViews();
        viewHolder.scroller.resetScroll();
    }

    @Override
    public void detach() {
        super.detach();

        // Drops the post button listener, which references this view.
        viewHolder.postButton.setOnClickListener(null);
    }

    @Override
    public BaseNavView.ViewHolder getViewHolder() {
        // Returns the holder built in the constructor.
        return viewHolder;
    }
}
