/*
 * Registers each block kind with its JSON type string, plain and elevated layouts, view type, view
 * holder class and whether it is elevated by default. Type strings from JSON and view types are
 * mapped back to constants, with UNKNOWN as the fallback for both. createBlockViewHolder inflates
 * the chosen layout and builds the holder reflectively. newBlockCreator instantiates the class
 * that declares that holder, so each holder must be nested in its creator.
 */
package com.prirero.android.models.block;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prirero.android.R;
import com.prirero.android.cardblock.CardBlockCreator;
import com.prirero.android.models.block.common.AttachmentBlockCreator;
import com.prirero.android.models.block.common.HintEditTextBlockCreator;
import com.prirero.android.models.block.common.ListHeaderBlockCreator;
import com.prirero.android.models.block.common.SeparatorBlockCreator;
import com.prirero.android.models.block.common.ToggleBlockCreator;
import com.prirero.android.models.block.common.select.SelectBlockCreator;
import com.prirero.android.modules.feed.CommentBlockCreator;
import com.prirero.android.modules.feed.InlineBlockCreator;
import com.prirero.android.modules.feed.TopicBlockCreator;
import com.prirero.android.modules.meeting.MeetingBlockCreator;

import java.lang.reflect.Constructor;

import common.ErrorReporter;

public enum BlockType {
    /**
     * Arguments are type string, plain layout, elevated layout, view type, holder class and
     * default elevation. View types must stay distinct among real blocks, since fromViewType
     * returns the first match.
     */
    TEXT (
        Constants.BLOCK_TEXT,
        R.layout.block_text,
        R.layout.block_text_elevated,
        1,
        TextBlockCreator.TextBlockViewHolder.class,
        true),
    IMAGE (
        Constants.BLOCK_IMAGE,
        R.layout.block_image,
        R.layout.block_image_elevated,
        2,
        ImageBlockCreator.ImageBlockViewHolder.class,
        true),
    /**
     * Shares SliderBlockViewHolder with SLIDER and uses one layout for both elevation states. Its
     * view type 3 still tells it apart from SLIDER's 6, but newBlockCreator gives a
     * SliderBlockCreator for either.
     */
    BANNER_IMAGE (
        Constants.BLOCK_BANNER,
        R.layout.block_banner,
        R.layout.block_banner,
        3,
        SliderBlockCreator.SliderBlockViewHolder.class,
        false),
    LIST (
        Constants.BLOCK_LIST,
        R.layout.block_list,
        R.layout.block_list_elevated,
        4,
        ListBlockCreator.ListBlockViewHolder.class,
        true),
    LIST_ROW (
        Constants.BLOCK_LIST_ROW,
        R.layout.block_list_row,
        R.layout.block_list_row_elevated,
        5,
        ListRowBlockCreator.ListRowBlockViewHolder.class,
        false),
    SLIDER (
        Constants.BLOCK_SLIDER,
        R.layout.block_slider,
        R.layout.block_slider_elevated,
        6,
        SliderBlockCreator.SliderBlockViewHolder.class,
        true),
    FEED_TOPIC (
        Constants.BLOCK_FEED_TOPIC,
        R.layout.block_feed_topic,
        R.layout.block_feed_topic_elevated,
        7,
        TopicBlockCreator.FeedTopicViewHolder.class,
        true),
    FEED_COMMENT (
        Constants.BLOCK_FEED_COMMENT,
        R.layout.block_feed_comment,
        R.layout.block_feed_comment_elevated,
        8,
        CommentBlockCreator.FeedCommentViewHolder.class,
        true),
    EDIT_TEXT (
        Constants.BLOCK_COMMON_EDIT_TEXT,
        R.layout.block_hint_edit_text,
        R.layout.block_hint_edit_text_elevated,
        9,
        HintEditTextBlockCreator.HintEditTextViewHolder.class,
        false),
    TOGGLE (
        Constants.BLOCK_TOGGLE,
        R.layout.block_toggle,
        R.layout.block_toggle_elevated,
        10,
        ToggleBlockCreator.ToggleViewHolder.class,
        false),
    ATTACHMENT (
        Constants.BLOCK_COMMON_ATTACH_IMAGE_PREVIEW,
        R.layout.block_attachment,
        R.layout.block_attachment_elevated,
        11,
        AttachmentBlockCreator.AttachmentViewHolder.class,
        true),
    /**
     * Matched by the JSON string block_feed_reply; like several constants below, it uses the same
     * layout whether elevated or not.
     */
    FEED_INLINE (
        Constants.BLOCK_FEED_INLINE,
        R.layout.block_feed_inline,
        R.layout.block_feed_inline,
        12,
        InlineBlockCreator.InlineBlockViewHolder.class,
        false),
    EMPTY_STATE (
        Constants.BLOCK_EMPTY_STATE,
        R.layout.block_empty_state,
        R.layout.block_empty_state,
        13,
        EmptyStateBlockCreator.EmptyStateBLockViewHolder.class,
        false),
    LIST_HEADER (
        Constants.BLOCK_LIST_HEADER,
        R.layout.block_list_header,
        R.layout.block_list_header,
        14,
        ListHeaderBlockCreator.ListHeaderBlockViewHolder.class,
        false),
    SEPARATOR (
        Constants.BLOCK_SEPARATOR,
        R.layout.block_separator,
        R.layout.block_separator,
        15,
        SeparatorBlockCreator.SeparatorBlockViewHolder.class,
        false),
    CARD (
        Constants.BLOCK_CARD,
        R.layout.block_card,
        R.layout.block_card_elevated,
        16,
        CardBlockCreator.CardBlockViewHolder.class,
        false),
    MEETING (
        Constants.BLOCK_MEETING,
        R.layout.block_meeting,
        R.layout.block_meeting,
        17,
        MeetingBlockCreator.ViewHolder.class,
        false),
    SELECT (
        Constants.BLOCK_COMMON_EDIT_SELECT,
        R.layout.block_select,
        R.layout.block_select,
        18,
        SelectBlockCreator.SelectBlockViewHolder.class,
        false),

    /**
     * Fallback for unmatched strings and view types, rendered as a text block. It shares view type
     * 0 with CONFIG, and is declared first, so fromViewType(0) returns UNKNOWN.
     */
    UNKNOWN (
        "",
        R.layout.block_text,
        R.layout.block_text_elevated,
        0,
        TextBlockCreator.TextBlockViewHolder.class,
        false
    ),
    /**
     * Recognised by type string only; its view type 0 resolves back to UNKNOWN, and it builds
     * text-block holders and creators.
     */
    CONFIG (
        Constants.BLOCK_LIST_CONFIG,
        R.layout.block_text,
        R.layout.block_text_elevated,
        0,
        TextBlockCreator.TextBlockViewHolder.class,
        false
    );

    public static final String ELEVATION_THEME_KEY = "card";
    public static final int ELEVATION_MAGIC_NUMBER = 1000;

    private final String typeString;
    private final int blockLayout;
    private final int elevatedBlockLayout;
    private final int viewType;
    /**
     * Must have a public ViewGroup constructor and be declared inside its BlockCreator subclass,
     * which needs a no-argument constructor.
     */
    private final Class<? extends BlockCreator.BlockViewHolder> viewHolderClass;
    /**
     * Reported by isDefaultElevation; createBlockViewHolder itself uses only the flag it is
     * passed.
     */
    private final boolean defaultElevation;


    BlockType(String typeString, int blockLayout, int elevatedBlockLayout, int viewType,
              Class<? extends BlockCreator.BlockViewHolder> viewHolderClass, boolean defaultElevation) {

        this.typeString = typeString;
        this.blockLayout = blockLayout;
        this.elevatedBlockLayout = elevatedBlockLayout;
        this.viewType = viewType;
        this.viewHolderClass = viewHolderClass;
        this.defaultElevation = defaultElevation;
    }

    /**
     * Exact, case-sensitive match: Block_Text does not give TEXT, and null or any unlisted string
     * gives UNKNOWN.
     */
    public static BlockType fromTypeString(String typeString) {
        for (BlockType type : BlockType.values())
            if (type.typeString.equals(typeString))
                return type;

        return UNKNOWN;
    }

    /**
     * Scans the constants in declaration order and returns the first with the given view type;
     * unmatched ints give UNKNOWN.
     */
    public static BlockType fromViewType(int viewType) {
        for (BlockType blockType : BlockType.values())
            if (blockType.viewType == viewType)
                return blockType;

        return UNKNOWN;
    }

    public final String getTypeString() {
        return typeString;
    }

    public final int getViewType() {
        return viewType;
    }

    public final boolean isDefaultElevation() {
        return defaultElevation;
    }

    /**
     * Picks elevatedBlockLayout when isElevated is true. Inflating with attachToRoot false gives
     * the view the parent's layout params without adding it. The inflated root must be a ViewGroup
     * or the cast throws, and a reflective failure is logged and yields null, so callers must
     * handle a null holder.
     */
    public final BlockCreator.BlockViewHolder createBlockViewHolder(ViewGroup parent, boolean isElevated) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(isElevated ? elevatedBlockLayout : blockLayout, parent, false);
        try {
            return viewHolderClass.getConstructor(ViewGroup.class).newInstance(view);
        } catch (Exception e) {
            ErrorReporter.logError(e);
        }

        return null;
    }

    /** A new creator for blocks of this type: the class that declares the type's view holder. */
    public final BlockCreator<?, ?, ?> newBlockCreator() {
        try {
            // The creator is the holder's enclosing class, so BANNER_IMAGE yields a
            // SliderBlockCreator, and UNKNOWN and CONFIG yield a TextBlockCreator. For a top-level
            // holder getEnclosingClass returns null.
            Constructor<?> constructor = viewHolderClass.getEnclosingClass().getDeclaredConstructor();
            // Lets private or package-private no-argument constructors be used.
            constructor.setAccessible(true);
            return (BlockCreator<?, ?, ?>) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            // Reflection errors, such as a missing no-argument constructor or an abstract creator,
            // become an unchecked exception naming the type.
            throw new IllegalStateException("No block creator for " + this, e);
        }
    }

    /**
     * JSON type strings matched by fromTypeString; they are package-private, and changing one
     * changes which JSON blocks map to its constant.
     */
    public static class Constants {
        static final String BLOCK_TEXT = "block_text";
        static final String BLOCK_IMAGE = "block_image";
        static final String BLOCK_BANNER = "block_banner";
        static final String BLOCK_LIST = "block_list";
        static final String BLOCK_LIST_ROW = "block_list_row";
        static final String BLOCK_SLIDER = "block_slider";
        static final String BLOCK_FEED_TOPIC = "block_feed_topic";
        static final String BLOCK_FEED_COMMENT = "block_feed_comment";
        static final String BLOCK_COMMON_EDIT_TEXT = "block_common_edit_text";
        static final String BLOCK_TOGGLE = "block_toggle";
        static final String BLOCK_COMMON_ATTACH_IMAGE_PREVIEW = "block_common_attach_image_preview";
        static final String BLOCK_FEED_INLINE = "block_feed_reply";
        static final String BLOCK_EMPTY_STATE = "block_empty_state";
        static final String BLOCK_LIST_HEADER = "block_list_header";
        static final String BLOCK_SEPARATOR = "block_separator";
        static final String BLOCK_CARD = "block_card";
        static final String BLOCK_MEETING = "block_meeting";
        static final String BLOCK_COMMON_EDIT_SELECT = "block_common_edit_select";
        /**
         * Uses hyphens, unlike the others, so JSON must spell it exactly this way to map to
         * CONFIG.
         */
        static final String BLOCK_LIST_CONFIG = "block-list-config";
    }
}
