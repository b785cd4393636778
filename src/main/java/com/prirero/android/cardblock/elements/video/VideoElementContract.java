package com.prirero.android.cardblock.elements.video;

import com.prirero.android.cardblock.elements.CardElementMargin;

/** The video element's view and the presenter that fills it from its config. */
public interface VideoElementContract {

    interface VideoElementView {
        void enableVideo();

        void disableVideo();

        void setVideoUrl(String videoUrl);

        void setBackgroundColor(int backgroundColor);

        void setMargin(CardElementMargin cardElementMargin);
    }

    interface VideoElementPresenter {
        void setup(VideoElementConfig cardElementConfig);
    }
}
