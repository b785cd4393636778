package common;

import android.net.Uri;

/**
 * An implementation of {@link ImagePicker.OnImagePickedListener} with empty methods. It is
 * safe to extend this class and not override every method.
 */
public class EmptyImagePickerCallbacks implements ImagePicker.OnImagePickedListener {

    /**
     * Every callback ignores its arguments, so subclasses override only what they handle.
     */
    @Override
    public void onImagePickerUnknownError() {}

    @Override
    public void onImagePicked(final Uri imagePath) {}

    @Override
    public void onImagePickerCancelled() {}

    @Override
    public void onCameraPermissionDeclined(boolean neverAskAgainMarked) {}
}
