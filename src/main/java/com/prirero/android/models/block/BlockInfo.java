package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.cardblock.data.CardBlockInfo;
import com.prirero.android.models.DataSource;
import com.prirero.android.models.ds.SourceLoader;
import com.prirero.android.utils.ObjectMapperFactory;
import com.prirero.android.modules.feed.CommentBlockInfo;
import com.prirero.android.modules.feed.InlineBlockInfo;
import com.prirero.android.modules.feed.TopicBlockInfo;

import common.BlockWidth;

import java.io.Serializable;
import java.util.Map;

/**
 * One block of a block list as the server describes it: its type, the data embedded in the
 * document (content C and actions A) or the data source it loads them from, and its size.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type",
        visible = true, defaultImpl = BlockInfo.class)
@JsonSubTypes({
        @JsonSubTypes.Type(value = TextBlockInfo.class, name = "block_text"),
        @JsonSubTypes.Type(value = ListRowBlockInfo.class, name = "block_list_row"),
        @JsonSubTypes.Type(value = CardBlockInfo.class, name = "block_card"),
        @JsonSubTypes.Type(value = TopicBlockInfo.class, name = "block_feed_topic"),
        @JsonSubTypes.Type(value = CommentBlockInfo.class, name = "block_feed_comment"),
        @JsonSubTypes.Type(value = InlineBlockInfo.class, name = "block_feed_reply")
})
public class BlockInfo<C extends BlockContent, A> implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("_id")
    protected String id;

    protected BlockType blockType;

    @JsonProperty("data_source")
    protected DataSource dataSource;

    /** The embedded data as the server sends it, decoded once its creator names the type. */
    @JsonProperty("data")
    private JsonNode rawData;

    protected BlockData<C, A> embeddedBlockData;

    @JsonProperty("ui")
    protected UiInfo uiInfo;

    @JsonProperty("input_key")
    protected String blockInputKey;

    @JsonProperty("reload_on")
    protected Map<String, Object> reloadOn;

    private transient SourceLoader sourceLoader;

    public String getId() {
        return id;
    }

    /** The server names the type by its type string (block_text, ...). */
    @JsonProperty("type")
    private void setBlockType(String typeString) {
        blockType = BlockType.fromTypeString(typeString);
    }

    public BlockType getBlockType() {
        return blockType;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    /** Decodes the embedded data, once, to the type that the block's creator reads. */
    public void resolveEmbeddedBlockData(JavaType dataType) {
        if (embeddedBlockData == null && rawData != null && !rawData.isNull()) {
            embeddedBlockData = ObjectMapperFactory.getMapper().convertValue(rawData, dataType);
        }
    }

    /** The embedded data, decoded to the types of the block type's creator when no creator has named them yet. */
    public BlockData<C, A> getEmbeddedBlockData() {
        if (embeddedBlockData == null && rawData != null && !rawData.isNull() && blockType != null) {
            resolveEmbeddedBlockData(blockType.newBlockCreator().blockDataType());
        }
        return embeddedBlockData;
    }

    public UiInfo getUiInfo() {
        return uiInfo;
    }

    public String getBlockInputKey() {
        return blockInputKey;
    }

    /** What reloads the block (as a data source's reload triggers); null when absent. */
    public Map<String, Object> getReloadOn() {
        return reloadOn;
    }

    /** Loads the block's data from its data source; null for a block with embedded data only. */
    public SourceLoader getSourceLoader() {
        if (sourceLoader == null && dataSource != null) {
            sourceLoader = SourceLoader.forDataSource(dataSource, id);
        }
        return sourceLoader;
    }

    /** A new creator of this block's type, holding this block. */
    @SuppressWarnings("unchecked")
    public BlockCreator<C, A, ?> getNewBlockCreator() {
        return ((BlockCreator<C, A, BlockCreator.BlockViewHolder>) blockType.newBlockCreator()).initInfo(this);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UiInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        /** How many single block heights a block takes. */
        public enum Height {
            @JsonProperty("single") SINGLE(1),
            @JsonProperty("banner") BANNER(2);

            private final int heightMultiplier;

            Height(int heightMultiplier) {
                this.heightMultiplier = heightMultiplier;
            }

            public int getHeightMultiplier() {
                return heightMultiplier;
            }
        }

        @JsonProperty("height")
        private Height height = Height.SINGLE;

        @JsonProperty("width")
        private BlockWidth width = BlockWidth.SINGLE;

        @JsonProperty("next_block_below")
        private boolean nextBlockBelowRequired;

        public Height getHeight() {
            return height;
        }

        public BlockWidth getWidth() {
            return width;
        }

        /** True when the next block goes below this one instead of beside it. */
        public boolean isNextBlockBelowRequired() {
            return nextBlockBelowRequired;
        }
    }
}
