/*
 * Shows one media item full screen and finishes when the item can't be shown. onCreate reads the
 * MediaUri and the video playback flag from the intent and looks up the root layout and progress
 * bar. onStart builds the content view once: YouTube items, when playback is enabled, and web
 * items load their URL in a WebMediaView; gallery items fill a MediaView from JSON read from
 * assets or a file; any other type finishes the activity. Both views report back through this
 * activity as their MediaViewListener, where onLoadingFinished hides the progress bar and onClose
 * finishes.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pspdfkit.R;
import com.pspdfkit.media.MediaUri;
import com.pspdfkit.utils.PdfLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;

public class MediaDialogActivity extends Activity implements MediaViewListener {

    private View currentView;
    private RelativeLayout rootLayout;
    private ProgressBar progressBar;
    private MediaUri mediaUri;
    private boolean videoPlaybackEnabled;

    @Override
    public final void onLoadingFinished() {
        // 8 is View.GONE, so the bar is removed from layout as well as hidden.
        this.progressBar.setVisibility(8);
    }

    @Override
    public final void onClose() {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pspdf__media_dialog);
        this.mediaUri = this.getIntent().getParcelableExtra("");
        // Defaults to false, so a YouTube item closes the activity unless the intent sets this
        // flag.
        this.videoPlaybackEnabled = this.getIntent().getBooleanExtra("PSPDFKit.VideoPlaybackEnabled", false);
        this.rootLayout = this.findViewById(R.id.pspdf__media_dialog_root);
        this.progressBar = this.findViewById(R.id.pspdf__loading_progress);
    }

    @Override
    protected void onDestroy() {
        // Only the web view needs explicit teardown; the reference is dropped either way.
        if (this.currentView instanceof WebMediaView) {
            ((WebMediaView)this.currentView).destroy();
        }
        this.currentView = null;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The view is built on the first start; a later start shows the same view again.
        if (this.currentView != null) {
            return;
        }
        switch (this.mediaUri.ProtoBufTypeBuilder) {
            // With playback enabled this case has no break and falls through to the web case.
            case VIDEO_YOUTUBE:
            if (!this.videoPlaybackEnabled) {
                this.finish();
                return;
            }

            case WEB: {
                WebMediaView webview;
                try {
                    webview = new WebMediaView(this);
                    String title = this.mediaUri.native_onBookmarkMouseUpEvent;
                    String url = this.mediaUri.findIgnoreUnknownProperties;
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "http://" + url;
                    }
                    webview.loadUrl(url);
                    webview.setMediaViewListener(this);
                    this.currentView = webview;
                } catch (Throwable e) {
                    PdfLog.w("PSPDFKit.ActionResolver", e, "Can't initialize WebView for media display.");
                    this.finish();
                    return;
                }
                break;
            }
            case GALLERY: {
                MediaView mediaView = new MediaView(this);
                mediaView.setMediaViewListener(this);
                String title = this.mediaUri.native_onBookmarkMouseUpEvent;
                String path = this.mediaUri.findIgnoreUnknownProperties;
                InputStream input = null;
                try {
                    if (path.startsWith("localhost/")) {
                        // replace removes every occurrence of the prefix, not only the leading
                        // one, to form the asset path.
                        String assetPath = path.replace("localhost/", "");
                        input = mediaView.context.getAssets().open(assetPath);
                    } else if (path.startsWith("file://")) {
                        path = Uri.parse(path).getPath();
                        if (path != null) {
                            File source = new File(path);
                            input = new FileInputStream(source);
                        }
                    }
                    // Any other scheme leaves input null and closes the activity through the
                    // listener.
                    if (input != null) {
                        BufferedReader streamReader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
                        java.lang.StringBuilder responseStrBuilder = new java.lang.StringBuilder();
                        String inputStr = streamReader.readLine();
                        // Lines are joined without separators before the JSON is parsed.
                        while (inputStr != null) {
                            responseStrBuilder.append(inputStr);
                            inputStr = streamReader.readLine();
                        }
                        streamReader.close();
                        mediaView.setAdapter(mediaView.new JsonAdapter(MediaView.parseJson(responseStrBuilder.toString())));
                        MediaViewListener viewListener = mediaView.listener;
                        if (viewListener != null) {
                            // The listener is this activity, set above, so this hides the progress
                            // bar.
                            viewListener.onLoadingFinished();
                        }
                    } else {
                        MediaViewListener viewListener = mediaView.listener;
                        if (viewListener != null) {
                            viewListener.onClose();
                        }
                    }
                } catch (IOException ignored) {
                    MediaViewListener viewListener = mediaView.listener;
                    if (viewListener != null) {
                        viewListener.onClose();
                    }
                } catch (JSONException ignored) {
                    MediaViewListener viewListener = mediaView.listener;
                    if (viewListener != null) {
                        viewListener.onClose();
                    }
                } finally {
                    com.pspdfkit.internal.jq.a(input);
                }
                // Assigned even after onClose ran, since finish only schedules the end and the
                // view is still added below.
                this.currentView = mediaView;
                break;
            }

            default:
                this.finish();
                return;
        }
        if (this.currentView != null) {
            // -1 is MATCH_PARENT for both sides; index 0 places the view behind the layout's
            // existing children.
            this.currentView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            this.rootLayout.addView(this.currentView, 0);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}
