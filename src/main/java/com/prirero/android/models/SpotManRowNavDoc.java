package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A row of the spot man menu, as its nav doc describes it. Rows flagged "is_in_nav_bar" show in the
 * bottom bar instead of the menu.
 */
public class SpotManRowNavDoc extends com.prirero.android.models.navdoc.RowNavDoc implements Serializable {

    @JsonProperty("is_in_nav_bar")
    protected boolean inNavBar;

    public boolean isInNavBar() {
        return inNavBar;
    }
}
