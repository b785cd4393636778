/*
 * Reads a feed topic block: Jackson passes "data" to a private setter that fills the inherited
 * embeddedBlockData, and the getter returns it typed with TopicContent.
 */
package com.prirero.android.modules.feed;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.AdjustableSizeBlockInfo;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.models.block.MultipleActionBlockData;
import com.prirero.android.modules.feed.data.TopicContent;

/** The block info of a feed topic block: its data holds a TopicContent and the feed actions. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TopicBlockInfo extends BlockInfo<TopicContent, MultipleActionBlockData<TopicContent>.Actions> implements AdjustableSizeBlockInfo {

    private static final long serialVersionUID = 1L;

    /**
     * Private, so only Jackson fills it.
     */
    @JsonProperty("data")
    private void setData(MultipleActionBlockData<TopicContent> data) {
        embeddedBlockData = data;
    }

    /**
     * The unchecked cast relies on the field having been set through setData.
     */
    @Override
    public MultipleActionBlockData<TopicContent> getEmbeddedBlockData() {
        return (MultipleActionBlockData<TopicContent>) embeddedBlockData;
    }
}
