/*
 * Reads a feed comment block: Jackson hands the "data" object to a private setter that stores it
 * in the inherited embeddedBlockData, and the getter returns it typed with CommentContent.
 */
package com.prirero.android.modules.feed;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.AdjustableSizeBlockInfo;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.models.block.MultipleActionBlockData;
import com.prirero.android.modules.feed.data.CommentContent;

/** The block info of a feed comment block: its data holds a CommentContent and the feed actions. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentBlockInfo extends BlockInfo<CommentContent, MultipleActionBlockData<CommentContent>.Actions> implements AdjustableSizeBlockInfo {

    private static final long serialVersionUID = 1L;

    /**
     * Private, so only Jackson fills it; the parameter type tells Jackson which class to build.
     */
    @JsonProperty("data")
    private void setData(MultipleActionBlockData<CommentContent> data) {
        embeddedBlockData = data;
    }

    /**
     * The unchecked cast relies on the field having been set through setData.
     */
    @Override
    public MultipleActionBlockData<CommentContent> getEmbeddedBlockData() {
        return (MultipleActionBlockData<CommentContent>) embeddedBlockData;
    }
}
