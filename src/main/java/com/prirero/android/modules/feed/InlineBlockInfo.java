/*
 * Reads a feed reply block, the kind BaseFeedContent nests in its inline_blocks: Jackson passes
 * "data" to a private setter that fills the inherited embeddedBlockData, and the getter returns it
 * typed with InlineContent.
 */
package com.prirero.android.modules.feed;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.AdjustableSizeBlockInfo;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.models.block.MultipleActionBlockData;
import com.prirero.android.modules.feed.data.InlineContent;

/** The block info of a feed inline block: its data holds an InlineContent and the feed actions. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InlineBlockInfo extends BlockInfo<InlineContent, MultipleActionBlockData<InlineContent>.Actions> implements AdjustableSizeBlockInfo {

    private static final long serialVersionUID = 1L;

    /**
     * Null when the block has no author_id.
     */
    @JsonProperty("author_id")
    private String authorId;

    public String getAuthorId() {
        return authorId;
    }

    /**
     * Private, so only Jackson fills the data.
     */
    @JsonProperty("data")
    private void setData(MultipleActionBlockData<InlineContent> data) {
        embeddedBlockData = data;
    }

    /**
     * The unchecked cast relies on the field having been set through setData.
     */
    @Override
    public MultipleActionBlockData<InlineContent> getEmbeddedBlockData() {
        return (MultipleActionBlockData<InlineContent>) embeddedBlockData;
    }
}
