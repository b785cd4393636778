package com.prirero.android.models.block.common.select.adapter

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/** The divider between the items of a select block's list. */
class SelectBlockItemDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)
