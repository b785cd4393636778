package com.prirero.android.models.block;

import java.util.List;

/** A text block, as a block list gives it. */
public class TextBlockInfo extends BlockInfo<TextContent, List<Action>> {

    private static final long serialVersionUID = 1L;
}
