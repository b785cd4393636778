package com.prirero.android.models.block;

import java.util.List;

/** The data of a block whose actions all run on a tap on the block. */
public class SingleActionBlockData<C extends BlockContent> extends BlockData<C, List<Action>> {

    private static final long serialVersionUID = 1L;
}
