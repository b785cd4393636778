package com.prirero.android.models.block;

/**
 * A block info whose data is a MultipleActionBlockData, so its actions (toolbars, load previous)
 * can be read and replaced from the block's own listeners.
 */
public interface AdjustableSizeBlockInfo {

    MultipleActionBlockData<?> getEmbeddedBlockData();
}
