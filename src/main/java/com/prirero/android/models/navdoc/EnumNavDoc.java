/*
 * Holds a navigation document's element rows, header rows and banner-layout flag as read from
 * JSON, with banner layout on by default.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.SpotManRowNavDoc;

import java.util.ArrayList;
import java.util.List;

import o.ElementListHelper;

public class EnumNavDoc extends NavDoc {

    private static final long serialVersionUID = -9000026931896084271L;

    @JsonProperty("el")
    protected List<SpotManRowNavDoc> elements;

    @JsonProperty("header")
    private List<RowNavDoc> header;

    @JsonProperty("use_banner_layout")
    private boolean useBannerLayout = true;

    public List<? extends RowNavDoc> getElements() {
        return ElementListHelper.wrap(elements);
    }

    /**
     * With no header set, the first call creates and stores an empty list. Later calls return that
     * same list, so changes made to it persist on the document.
     */
    public List<RowNavDoc> getHeaders() {
        if (header == null) {
            header = new ArrayList<>();
        }
        return header;
    }

    public boolean isBannerLayoutEnabled() {
        return useBannerLayout;
    }
}
