/*
 * A SurfaceView that shows a live preview from the legacy android.hardware.Camera and reconfigures
 * it whenever its surface changes. openCamera and releaseCamera own the camera and the released
 * flag; the surface callbacks and setHolder bind the stored SurfaceHolder to it. The flash, torch,
 * index and callback setters only store values, and surfaceChanged applies them along with focus,
 * orientation and any size stored by chooseOptimalPreviewSize. A size chosen there therefore takes
 * effect only on the next surfaceChanged.
 */
package o;

import common.AppLog;
import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

public final class CameraPreview extends android.view.SurfaceView implements android.view.SurfaceHolder.Callback {
    private Activity activity;
    private Camera camera;
    /**
     * Both stay null until chooseOptimalPreviewSize succeeds. While either is null, surfaceChanged
     * leaves the camera's preview and picture sizes as they are.
     */
    private Integer previewHeight;
    private Integer previewWidth;
    /**
     * Set by releaseCamera and cleared by openCamera. Callers check it so they never touch a
     * camera that has already been released.
     */
    private boolean released;
    private SurfaceHolder surfaceHolder;
    public int cameraIndex = 0;
    /**
     * Holds only "auto", "on" or "off", because setFlashMode ignores any other string. It is
     * applied only when the camera lists it as a supported mode.
     */
    private String flashMode = "auto";
    /**
     * Once setTorchMode sets this to true, no method here sets it back to false.
     */
    private boolean torchEnabled = false;

    public interface CameraListener {
    }

    /**
     * Shared between the repeating callback that openCamera installs and the one-shot
     * registrations made by the surface callbacks.
     */
    private Camera.PreviewCallback previewCallback = null;
    CameraListener listener;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity, or this cast throws ClassCastException. The activity is
        // used later to read the display rotation.
        this.activity = (Activity) context;
        getHolder().addCallback(this);
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // Without an open camera nothing is configured, and the holder is not stored either.
        if (holder.getSurface() == null || this.camera == null) {
            return;
        }
        Camera camera = this.camera;
        if (camera != null && !this.released) {
            // The preview is stopped first because some parameters, such as the preview size, must
            // not change while a preview is running.
            camera.stopPreview();
        }
        if (this.camera != null) {
            try {
                Camera.Parameters params = this.camera.getParameters();
                try {
                    // Focus modes are tried in the order continuous-picture, macro, auto; if none
                    // is listed, the current mode is kept. Any exception, such as one from a null
                    // list, is only logged, and the remaining settings are still applied.
                    List<String> modes = params.getSupportedFocusModes();
                    if (modes.contains("continuous-picture")) {
                        params.setFocusMode("continuous-picture");
                    } else if (modes.contains("macro")) {
                        params.setFocusMode("macro");
                    } else if (modes.contains("auto")) {
                        params.setFocusMode("auto");
                    }
                } catch (Exception ex) {
                    AppLog.logThrowable("Unable to set Auto Focus", ex);
                }
                try {
                    List<String> modes2 = params.getSupportedFlashModes();
                    // Torch wins when it is enabled and supported. Otherwise the stored flash mode
                    // is used if the camera lists it, else the flash mode is left unchanged.
                    if (this.torchEnabled && modes2.contains("torch")) {
                        params.setFlashMode("torch");
                    } else if (modes2.contains(this.flashMode)) {
                        params.setFlashMode(this.flashMode);
                    }
                } catch (Exception ex2) {
                    AppLog.logFormat("Unable to set flash mode: ".concat(String.valueOf(ex2.getMessage())), new Object[0]);
                }
                // For example, if chooseOptimalPreviewSize stored 1280x720, the preview becomes
                // 1280x720. The picture size is set to 1280x720 only when that exact pair appears
                // among the supported picture sizes.
                if (this.previewWidth != null && this.previewHeight != null) {
                    try {
                        params.setPreviewSize(this.previewWidth.intValue(), this.previewHeight.intValue());
                        for (Camera.Size pictureSize : params.getSupportedPictureSizes()) {
                            if (pictureSize.width == this.previewWidth.intValue() && pictureSize.height == this.previewHeight.intValue()) {
                                params.setPictureSize(this.previewWidth.intValue(), this.previewHeight.intValue());
                                break;
                            }
                        }
                    } catch (Exception ex3) {
                        AppLog.logThrowable("Unable to apply camera photo size", ex3);
                    }
                }
                // All settings are committed in this single call. If it throws, the outer catch
                // logs the error, and orientation and preview start are still attempted.
                this.camera.setParameters(params);
            } catch (Exception ex4) {
                AppLog.logError("Unable to setCameraParameters.", ex4);
            }
        }
        try {
            // Recomputed on every surface change, so the preview follows device rotation.
            this.camera.setDisplayOrientation(getDisplayOrientation());
        } catch (Exception ex5) {
            AppLog.logFormat("Unable to set display orientation: " + String.valueOf(ex5), new Object[0]);
        }
        setHolder(holder);
        // Re-arms the last stored callback for one frame of the restarted preview.
        setOneShotPreviewCallback(this.previewCallback);
        try {
            if (this.camera == null) {
                openCamera(this.cameraIndex);
            }
            this.camera.startPreview();
        } catch (Exception e) {
            AppLog.logThrowable("Unable to start camera preview!", e);
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceCreated(SurfaceHolder holder) {
        // Kept so that a camera opened later by openCamera can bind to this surface.
        this.surfaceHolder = holder;
        if (this.camera != null && !this.released) {
            try {
                this.camera.setPreviewDisplay(holder);
                setOneShotPreviewCallback(this.previewCallback);
            } catch (IOException e) {
                AppLog.logError("Unable to start display", e);
            }
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override // android.view.View
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override // android.view.View
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With an EXACTLY spec, resolveSize returns the spec size, so a match_parent or fixed size
        // fills the space. With AT_MOST it returns the suggested minimum capped by the spec.
        int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Two worked examples: a back camera mounted at 90 with the display at ROTATION_90 gives (90 -
     * 90 + 360) % 360 = 0. A front camera mounted at 270 with the display at ROTATION_0 gives (360
     * - 270) % 360 = 90.
     */
    private int getDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(this.cameraIndex, info);
        int rotation = this.activity.getWindowManager().getDefaultDisplay().getRotation();
        // ROTATION_0, and any value not listed below, keeps degrees at 0.
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // Front-facing cameras are mirrored, so the rotation is compensated the other way
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - ((info.orientation + degrees) % 360)) % 360;
        }
        return ((info.orientation - degrees) + 360) % 360;
    }

    /**
     * Opens the camera, installs the stored callback as a repeating preview callback, and binds
     * the stored surface if one exists. It does not start the preview. Camera.open can throw a
     * RuntimeException when the camera is unavailable, and that propagates to the caller.
     */
    public final Camera openCamera(int cameraIndex) throws Exception {
        Camera camera = Camera.open(cameraIndex);
        if (camera == null) {
            throw new Exception("Camera not open");
        }
        this.camera = camera;
        camera.setPreviewCallback(this.previewCallback);
        camera.setErrorCallback(new Camera.ErrorCallback() {
            @Override // android.hardware.Camera.ErrorCallback
            public final void onError(int error, Camera erroredCamera) {
                // A camera error releases the camera, so later callbacks see released and skip it.
                CameraPreview.this.releaseCamera();
            }
        });
        if (this.surfaceHolder != null) {
            camera.setPreviewDisplay(this.surfaceHolder);
        }
        this.released = false;
        return camera;
    }

    /**
     * Calling this again after a release does nothing. The preview callback is cleared before
     * release so no frame reaches it afterwards.
     */
    public final void releaseCamera() {
        if (this.camera == null) {
            return;
        }
        this.camera.setPreviewCallback(null);
        this.camera.release();
        this.camera = null;
        this.released = true;
    }

    public final void setFlashMode(String flash) {
        if (flash == null) {
            return;
        }
        if (flash.equals("auto")) {
            this.flashMode = "auto";
        } else if (flash.equals("on")) {
            this.flashMode = "on";
        } else if (flash.equals("off")) {
            this.flashMode = "off";
        }
    }

    /**
     * Only stores the callback. It takes effect at the next openCamera, or as a one-shot
     * registration when the surface is created or changed.
     */
    public final void setPreviewCallback(Camera.PreviewCallback cb) {
        this.previewCallback = cb;
    }

    /**
     * Ignored entirely, without even storing the callback, when no usable camera is open.
     */
    public final void setOneShotPreviewCallback(Camera.PreviewCallback cb) {
        if (this.camera == null || this.released) {
            return;
        }
        this.previewCallback = cb;
        this.camera.setOneShotPreviewCallback(cb);
    }

    public final void setTorchMode(String torch) {
        if (torch == null) {
            return;
        }
        if (torch.equals("on")) {
            this.torchEnabled = true;
        }
    }

    public final void setCameraIndex(int index) {
        this.cameraIndex = index;
    }

    /**
     * Returns null when there is no camera, when either dimension is 0, or when any step throws.
     * Otherwise it returns a supported size rewritten into view coordinates.
     */
    public final Camera.Size chooseOptimalPreviewSize(int width, int height) {
        if (this.camera == null) {
            return null;
        }
        if (width != 0 && height != 0) {
            try {
                List<Camera.Size> supportedSizes = this.camera.getParameters().getSupportedPreviewSizes();
                Camera.Size size2 = null;
                if (supportedSizes != null) {
                    // Stops at the first preview size smaller than requested; keeps the last one that is also a picture size
                    for (Camera.Size size3 : supportedSizes) {
                        if (size3.width < width || size3.height < height) {
                            break;
                        }
                        for (Camera.Size photoSupportedSize : this.camera.getParameters().getSupportedPictureSizes()) {
                            if (size3.width == photoSupportedSize.width && size3.height == photoSupportedSize.height) {
                                size2 = size3;
                                break;
                            }
                        }
                    }
                    if (size2 == null) {
                        // When no size large enough is also a picture size, the first listed
                        // preview size is used.
                        size2 = supportedSizes.get(0);
                    }
                }
                if (size2 == null) {
                    throw new IOException("Unable to get supported sizes from camera");
                }
                int previewWidth = width;
                int previewHeight = height;
                int orientation = getDisplayOrientation();
                // For example, a request of 1080x1920 at orientation 90 with a chosen size of
                // 1920x1080 gives a height of 1080 * 1920 / 1080 = 1920. The result is 1080x1920.
                if (orientation == 90 || orientation == 270) {
                    previewHeight = (int) (((width * 1.0d) * size2.width) / size2.height);
                } else {
                    previewWidth = (int) (((height * 1.0d) * size2.width) / size2.height);
                }
                // Store the camera-native size before overwriting it; surfaceChanged applies this
                // pair as the preview size, and as the picture size when the camera lists it.
                this.previewWidth = Integer.valueOf(size2.width);
                this.previewHeight = Integer.valueOf(size2.height);
                // This mutates the Size object taken from the camera's list and returns it
                // carrying view dimensions, not camera dimensions.
                size2.width = previewWidth;
                size2.height = previewHeight;
                return size2;
            } catch (Exception ex) {
                AppLog.logThrowable("Unable to apply camera preview size", ex);
            }
        }
        return null;
    }

    /**
     * A failure to bind is only logged; the holder is still kept for the next openCamera.
     */
    public final void setHolder(SurfaceHolder holder) {
        this.surfaceHolder = holder;
        if (this.camera != null) {
            try {
                this.camera.setPreviewDisplay(holder);
            } catch (Exception e) {
                AppLog.logMessage("Unable to bind camera to holder");
            }
        }
    }
}
