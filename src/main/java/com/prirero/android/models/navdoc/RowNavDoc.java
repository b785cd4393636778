package com.prirero.android.models.navdoc;

import java.io.Serializable;

/**
 * A row that a nav doc lists (an enum nav's elements and headers); the spot man menu's rows are
 * one kind.
 */
public class RowNavDoc implements Serializable {
    private static final long serialVersionUID = 1L;
}
