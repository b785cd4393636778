package com.prirero.android.cardblock.elements.video;

/** Turns a VideoElementConfig into calls on the view: the video shows only when it has an address. */
public class VideoElementPresenterImpl implements VideoElementContract.VideoElementPresenter {

    private final VideoElementContract.VideoElementView videoElementView;

    public VideoElementPresenterImpl(VideoElementContract.VideoElementView videoElementView) {
        this.videoElementView = videoElementView;
    }

    @Override
    public void setup(VideoElementConfig cardElementConfig) {
        String url = cardElementConfig.getUrl();
        if (url != null && !url.isEmpty()) {
            videoElementView.enableVideo();
            videoElementView.setVideoUrl(url);
        } else {
            videoElementView.disableVideo();
        }
        videoElementView.setMargin(cardElementConfig.getCardElementMargin());
    }
}
