/*
 * Android view side of a video card element: its presenter receives the config in setupView and
 * reports through setters whether a video is enabled and which URL to play. getView builds, once,
 * a LinearLayout holding a VideoView for that URL, with a MediaController attached. Playback
 * starts when the user taps the video. Later getView calls return the same container, detached
 * from its old parent. A separate path can fill an ImageView with one frame read from the video by
 * MediaMetadataRetriever and post the bitmap back to the view.
 */
package com.prirero.android.cardblock.elements.video;

import common.AppLog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.prirero.android.R;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.cardblock.elements.CardElementMargin;

import java.io.IOException;
import java.util.HashMap;


public class VideoElementViewImpl extends CardElementImpl<VideoElementConfig>
        implements VideoElementContract.VideoElementView {

    private VideoElementContract.VideoElementPresenter videoElementPresenter;
    private LinearLayout mainContainer;

    /**
     * False by default; only the presenter's call to enableVideo turns it on.
     */
    private boolean isVideoEnabled;
    private String videoUrl;

    public VideoElementViewImpl() {
        videoElementPresenter = new VideoElementPresenterImpl(this);
    }

    @Override
    public void setupView(View parentView) {
        setParent(parentView);
        // Stores the parent whose context the container and player are built from, then lets the
        // presenter push URL and enable state.
        videoElementPresenter.setup(getCardElementConfig());
    }

    @Override
    public View getView() {
        // A reused container is detached first, because a view can only be attached to one parent
        // at a time.
        if (mainContainer != null) {
            removeViewFromParentEventually();
        } else {
            initContainer();
            addVideoPlayerEventually();
        }
        return mainContainer;
    }

    private void removeViewFromParentEventually() {
        if (mainContainer.getParent() != null) {
            ((ViewGroup) mainContainer.getParent()).removeView(mainContainer);
        }
    }

    public void initContainer() {
        Context context = parent.getContext();
        mainContainer = new LinearLayout(context);
        mainContainer.setId(R.id.cb_video_container);
        // Fills the parent in both directions.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mainContainer.setLayoutParams(containerParams);
        mainContainer.setOrientation(LinearLayout.VERTICAL);
    }

    private void addVideoPlayerEventually() {
        Context context = parent.getContext();

        // When disabled, an empty container is returned.
        if (isVideoEnabled) {
            VideoView videoView = new VideoView(context);
            // The height of 400 is in raw pixels; unlike the text element's margins, it is not
            // converted from dp.
            FrameLayout.LayoutParams videoViewParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, 400);
            videoView.setLayoutParams(videoViewParams);

            // Anchoring the controller to the video places its playback controls over that view.
            MediaController mediaController = new MediaController(context);
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);
            // The URI is set here, but nothing starts playback yet; only the click listener below
            // calls start.
            videoView.setVideoURI(Uri.parse(videoUrl));
            videoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    videoView.start();
                }
            });

            mainContainer.addView(videoView);
        }
    }

    private void addThumbnailVideoEventually() {
        Context context = parent.getContext();

        if (isVideoEnabled) {
            // Fills the container, and shows one frame from the video at videoUrl.
            ImageView thumnailImageView = new ImageView(context);
            thumnailImageView.setId(R.id.cb_image_video_thumbnail);
            ViewGroup.LayoutParams thumbNailParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            thumnailImageView.setLayoutParams(thumbNailParams);
            // Frame extraction runs synchronously on the calling thread before the ImageView is
            // added.
            retriveVideoFrameFromVideo(thumnailImageView, videoUrl);

            mainContainer.addView(thumnailImageView);
        }
    }

    private Bitmap getVideoThumbnail() {
        // Builds a mini-size thumbnail from videoUrl treated as a file path.
        return ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Video.Thumbnails.MINI_KIND);
    }

    public void retriveVideoFrameFromVideo(final ImageView videoThumb, final String videoPath) {
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // From API 14 the overload with request headers is used, here with an empty map; older
            // versions use the plain path overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            } else {
                mediaMetadataRetriever.setDataSource(videoPath);
            }
            // With no time argument the retriever picks a representative frame. Posting through
            // the ImageView runs setImageBitmap on that view's UI thread.
            final Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime();
            videoThumb.post(new Runnable() {
                @Override
                public void run() {
                    videoThumb.setImageBitmap(bitmap);
                }
            });
        } catch (Exception e) {
            AppLog.logException(e);
        } finally {
            // Releasing in finally frees the retriever on both the success and failure paths. The
            // IOException that release declares is logged rather than thrown.
            if (mediaMetadataRetriever != null) {
                try {
                    mediaMetadataRetriever.release();
                } catch (IOException e) {
                    AppLog.logException(e);
                }
            }
        }
    }

    @Override
    public void enableVideo() {
        isVideoEnabled = true;
    }

    @Override
    public void disableVideo() {
        isVideoEnabled = false;
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        // A null URL throws at once; an empty string is accepted as is.
        if (videoUrl == null) {
            throw new RuntimeException("Video Url is NULL!");
        }
        this.videoUrl = videoUrl;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
    }

    @Override
    public void setMargin(CardElementMargin cardElementMargin) {
    }
}
