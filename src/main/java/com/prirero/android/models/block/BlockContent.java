package com.prirero.android.models.block;

import java.io.Serializable;

/** The content of a block (text, image, list rows, ...), one class for each block type. */
public interface BlockContent extends Serializable {
}
