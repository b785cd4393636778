package com.prirero.android.models.block;

import java.util.List;

/** A row of a list block, as the list's data source gives it. */
public class ListRowBlockInfo extends BlockInfo<ListRowBlockContent, List<Action>> {

    private static final long serialVersionUID = 1L;
}
