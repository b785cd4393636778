package com.prirero.android.cardblock.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.models.block.MultipleActionBlockData;

import java.util.List;

/** A card block's data: the elements that the card shows, top to bottom, with the block's actions. */
public class CardBlockData extends MultipleActionBlockData<CardBlockContent> {

    private static final long serialVersionUID = 1L;

    @JsonProperty("elements")
    private List<CardElementImpl<?>> elements;

    public List<CardElementImpl<?>> getElements() {
        return elements;
    }
}
