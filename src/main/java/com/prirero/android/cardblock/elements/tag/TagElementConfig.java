package com.prirero.android.cardblock.elements.tag;

import com.prirero.android.cardblock.elements.CardElementConfig;

import java.util.List;

/** A tag element's config: a title over a row of tags, of which one may be selected at a time. */
public class TagElementConfig extends CardElementConfig {

    private String title;
    private List<TagElementImpl> tags;
    private Boolean selectable;

    public String getTitle() {
        return title;
    }

    public List<TagElementImpl> getTags() {
        return tags;
    }

    public Boolean getSelectable() {
        return selectable;
    }
}
