package com.prirero.android.cardblock.elements;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** What every card element's config holds: its margins. */
public class CardElementConfig implements Serializable {

    @JsonProperty("margin")
    private CardElementMargin cardElementMargin;

    public CardElementMargin getCardElementMargin() {
        return cardElementMargin;
    }
}
