package com.prirero.android.cardblock.elements;

import android.view.View;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.cardblock.elements.image.ImageElementViewImpl;
import com.prirero.android.cardblock.elements.mediatext.MediaTextElementViewImpl;
import com.prirero.android.cardblock.elements.tag.TagElementViewImpl;
import com.prirero.android.cardblock.elements.text.TextElementViewImpl;
import com.prirero.android.cardblock.elements.video.VideoElementViewImpl;

import java.io.Serializable;

/**
 * One element of a card block, decoded by its "type" with its "config"; an element of a type that
 * this version doesn't show decodes to null. The element builds its view from the config once
 * setupView has given it its parent. Only the fields named here are read from the JSON.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE, fieldVisibility = JsonAutoDetect.Visibility.NONE)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type",
        visible = true, defaultImpl = Void.class)
@JsonSubTypes({
        @JsonSubTypes.Type(value = TextElementViewImpl.class, name = "text"),
        @JsonSubTypes.Type(value = ImageElementViewImpl.class, name = "image"),
        @JsonSubTypes.Type(value = MediaTextElementViewImpl.class, name = "mediatext"),
        @JsonSubTypes.Type(value = TagElementViewImpl.class, name = "tag"),
        @JsonSubTypes.Type(value = VideoElementViewImpl.class, name = "video")})
public abstract class CardElementImpl<T extends CardElementConfig> implements Serializable {

    protected transient View parent;

    @JsonProperty("type")
    private CardElementType elementType;

    @JsonProperty("config")
    private T cardElementConfig;

    public CardElementType getElementType() {
        return elementType;
    }

    public T getCardElementConfig() {
        return cardElementConfig;
    }

    public void setParent(View parent) {
        this.parent = parent;
    }

    public abstract void setupView(View parent);

    public abstract View getView();
}
