/*
 * Holds a block's swipe actions and its named action groups, all read from JSON by Jackson. The
 * "actions" node does not bind to a field directly. It goes through a private setter that builds
 * an inner Actions tied to this instance and has the shared mapper fill it. Lists inside Actions
 * start empty and the toolbar starts as a new object, so absent keys leave those non-null. The
 * single app-script entries stay null when absent. The actions field assigned here is inherited
 * from BlockData.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.models.AppScriptButton;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.actions.LoadPreviousAction;
import com.prirero.android.modules.feed.data.FeedContextualMenu;
import com.prirero.android.modules.feed.data.FeedToolbarActions;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The data of a block with several named actions, each run from its own control. */
public class MultipleActionBlockData<C extends BlockContent> extends BlockData<C, MultipleActionBlockData<C>.Actions> {

    private static final long serialVersionUID = 1L;

    /** What swiping the block's row to either side does. */
    @JsonProperty("swipe_actions")
    private List<SwipeAction> swipeActions;

    /**
     * Returns null when the JSON has no "swipe_actions" key, since the field has no default.
     */
    public List<SwipeAction> getSwipeActions() {
        return swipeActions;
    }

    /** Jackson makes an inner Actions only for this class itself, not for a subclass's data (a card's, a list's): it fills one made here. */
    @JsonProperty("actions")
    private void setActions(JsonNode node) throws IOException {
        // Creating new Actions() here ties the inner instance to this object; the updating reader
        // copies the node's keys into it and returns that same instance. A read failure surfaces
        // as IOException to the Jackson call that is reading the block.
        actions = ObjectMapperFactory.getMapper().readerForUpdating(new Actions()).readValue(node);
    }

    /**
     * Keys in the actions node that no field names are skipped rather than failing the whole
     * block.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public class Actions implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Starts as an empty list, so a block whose JSON omits this key still yields a list to
         * iterate.
         */
        @JsonProperty("left_actions")
        private List<AppScriptButton> leftActions = new ArrayList<>();

        @JsonProperty("right_actions")
        private List<AppScriptButton> rightActions = new ArrayList<>();

        /**
         * Preset to a fresh object, so callers get a toolbar even when "feed_toolbar" is absent.
         */
        @JsonProperty("feed_toolbar")
        private FeedToolbarActions feedToolbarActions = new FeedToolbarActions();

        @JsonProperty("moderator_actions")
        private List<AppScriptButton> moderatorActions = new ArrayList<>();

        /**
         * This and the app-script fields below stay null when their key is absent, so callers must
         * check them.
         */
        @JsonProperty("contextual_menu")
        private FeedContextualMenu feedContextualMenu;

        @JsonProperty("feed_profile")
        private AppScriptInfo feedProfile;

        @JsonProperty("supplementary")
        private AppScriptInfo supplementary;

        @JsonProperty("links")
        private AppScriptInfo links;

        @JsonProperty("load_previous")
        private LoadPreviousAction loadPrevious;

        public List<AppScriptButton> getLeftActions() {
            return leftActions;
        }

        public List<AppScriptButton> getRightActions() {
            return rightActions;
        }

        public FeedToolbarActions getFeedToolbarActions() {
            return feedToolbarActions;
        }

        public List<AppScriptButton> getModeratorActions() {
            return moderatorActions;
        }

        /**
         * Replaces the whole list rather than adding to it. It is the only setter in Actions, so
         * moderator actions can be changed after parsing.
         */
        public void setModeratorActions(List<AppScriptButton> moderatorActions) {
            this.moderatorActions = moderatorActions;
        }

        public FeedContextualMenu getFeedContextualMenu() {
            return feedContextualMenu;
        }

        public AppScriptInfo getFeedProfile() {
            return feedProfile;
        }

        public AppScriptInfo getSupplementary() {
            return supplementary;
        }

        public AppScriptInfo getLinks() {
            return links;
        }

        public LoadPreviousAction getLoadPrevious() {
            return loadPrevious;
        }

        /**
         * NewBlockCreator.setupActions adds a click listener to the block view only when this is
         * non-null, so a block without it has no tap handler.
         */
        @JsonProperty("block_action")
        private AppScriptInfo blockAction;

        @JsonProperty("toggle")
        private AppScriptInfo toggle;

        @JsonProperty("autocomplete")
        private AppScriptInfo autocomplete;

        public AppScriptInfo getBlockAction() {
            return blockAction;
        }

        public AppScriptInfo getToggle() {
            return toggle;
        }

        public AppScriptInfo getAutocomplete() {
            return autocomplete;
        }
    }
}
