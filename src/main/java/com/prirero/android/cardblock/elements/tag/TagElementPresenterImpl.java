package com.prirero.android.cardblock.elements.tag;

import com.prirero.android.cardblock.elements.CardElementMargin;

/**
 * Turns a TagElementConfig into calls on the view: the title shows when it has text, the row when
 * it has tags, and a tap selects one tag only when the config makes them selectable.
 */
public class TagElementPresenterImpl implements TagElementContract.TagElementPresenter {

    private final TagElementContract.TagElementView tagElementView;

    public TagElementPresenterImpl(TagElementContract.TagElementView tagElementView) {
        this.tagElementView = tagElementView;
    }

    @Override
    public void setup(TagElementConfig config) {
        if (config.getTitle() != null && !config.getTitle().isEmpty()) {
            tagElementView.enableTitle();
            tagElementView.setTitle(config.getTitle());
        } else {
            tagElementView.disableTitle();
        }
        if (config.getTags() != null && !config.getTags().isEmpty()) {
            tagElementView.enableList();
            tagElementView.setList(config.getTags());
        } else {
            tagElementView.disableList();
        }
        if (Boolean.TRUE.equals(config.getSelectable())) {
            tagElementView.enableSelectable();
        } else {
            tagElementView.disableSelectable();
        }
        CardElementMargin margin = config.getCardElementMargin() != null ? config.getCardElementMargin() : new CardElementMargin();
        if (margin.getLeftMargin() == null) margin.setLeftMargin(0);
        if (margin.getTopMargin() == null) margin.setTopMargin(0);
        if (margin.getRightMargin() == null) margin.setRightMargin(0);
        if (margin.getBottomMargin() == null) margin.setBottomMargin(0);
        tagElementView.setMargin(margin);
    }
}
