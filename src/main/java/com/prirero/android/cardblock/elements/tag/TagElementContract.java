/*
 * Declares the tag element's view, which TagElementPresenterImpl.setup drives. The title, the tag
 * row and selectability are each switched by an enable and disable pair, and the margin arrives
 * with every side filled in.
 */
package com.prirero.android.cardblock.elements.tag;

import com.prirero.android.cardblock.elements.CardElementMargin;

import java.util.List;

/** The tag element's view and the presenter that fills it from its config. */
public interface TagElementContract {

    interface TagElementView {
        void enableTitle();

        void disableTitle();

        void setTitle(String title);

        void enableList();

        void disableList();

        void setList(List<TagElementImpl> tagElements);

        void enableSelectable();

        void disableSelectable();

        void setBackgroundColor(int color);

        void setMargin(CardElementMargin cardElementMargin);
    }

    interface TagElementPresenter {
        void setup(TagElementConfig cardElementConfig);
    }
}
