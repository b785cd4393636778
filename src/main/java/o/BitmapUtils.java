/*
 * Loads images from content URIs, turns them upright and resizes them so the longer side is 1200
 * pixels. It also turns drawables and views into bitmaps. loadOrientedBitmap decodes the image
 * with ImageDecoder or MediaStore, depending on the API level. It then asks getImageRotation for
 * the angle, resizes with scaleBitmap and applies the rotation through a Matrix. getImageRotation
 * tries EXIF data through readExifRotation first and falls back to the media store orientation
 * column. The remaining helpers compress to JPEG, write a stream into a cache directory, normalize
 * a bitmap config and work out a bitmap's memory size.
 */
package o;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import com.google.android.gms.common.util.IOUtils;
import com.prirero.android.exception.BitmapDecoderException;

import common.ErrorReporter;
import common.FileSaver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtils {
    /**
     * An IOException during decoding is only logged; the null result that follows is then raised
     * as BitmapDecoderException carrying the URI. Rotation is applied after scaling, so a
     * 4000x3000 photo tagged 90 degrees becomes 1200x900 and then 900x1200.
     */
    public static Bitmap loadOrientedBitmap(ContentResolver res, Uri uri, boolean isDouble) throws BitmapDecoderException {
        Bitmap result = null;
        if (uri.getPath() == null) {
            throw new NullPointerException("URI Path should not be null");
        } else {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    result = ImageDecoder.decodeBitmap(ImageDecoder.createSource(res, uri));
                } else {
                    result = MediaStore.Images.Media.getBitmap(res, uri);
                }
            } catch (IOException e) {
                ErrorReporter.log(e);
            }
            if (result == null) {
                throw new BitmapDecoderException(uri.toString());
            }
            Matrix matrix = new Matrix();
            matrix.preRotate(getImageRotation(uri));
            result = scaleBitmap(result);
            // Passing the matrix makes createBitmap rotate the whole scaled bitmap; false turns
            // off filtering.
            return Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, false);
        }
    }

    /**
     * Reads the root view's drawing cache, so the result covers the whole window, not just the
     * given view. The copy is taken before the cache is switched off again.
     */
    public static Bitmap captureViewBitmap(View view) {
        View rootView = view.getRootView();
        rootView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
        rootView.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * The output always has 1200 on its longer side, whether that means shrinking or enlarging,
     * and keeps the aspect ratio. A 600x800 portrait gives ratio 0.75, width 900 and height 1200.
     * A square image takes the else branch and becomes 1200x1200. The int casts truncate the
     * shorter side.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
        int height;
        int width;
        if (bitmap == null) {
            throw new NullPointerException("Bitmap to scale is NULL!");
        }
        int currentWidth = bitmap.getWidth();
        int currentHeight = bitmap.getHeight();
        double screenRatio = 1.0d * ((double) currentWidth) / ((double) currentHeight);
        int maxSize = 1200;
        if (currentHeight > currentWidth) {
            currentWidth = (int) (screenRatio * 1200.0d);
            height = maxSize;
            width = currentWidth;
        } else {
            width = maxSize;
            height = (int) (1200.0d / screenRatio);
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, false);
    }

    /**
     * Returns the number of degrees to rotate. readExifRotation closes the stream it is given, so
     * a second stream is opened to read the value again when the first read is non-negative. A
     * read error also gives 0 and so takes that path. Only a result of -1 (no orientation tag)
     * falls through to the media store query.
     */
    private static int getImageRotation(Uri uri) {
        try {
            if (readExifRotation(PrireRoApplication.instance.getContentResolver().openInputStream(uri)) >= 0) {
                return readExifRotation(PrireRoApplication.instance.getContentResolver().openInputStream(uri));
            }
            String[] columns = {"_data", "orientation"};
            Cursor cursor = PrireRoApplication.instance.getContentResolver().query(uri, columns, (String) null, (String[]) null, (String) null);
            if (cursor != null) {
                try {
                    int columnIndex = cursor.getColumnIndex(columns[1]);
                    // Only the first row is read. A missing orientation column, an empty cursor or
                    // a null cursor all end in 0.
                    if (columnIndex >= 0 && cursor.moveToFirst()) {
                        return cursor.getInt(columnIndex);
                    }
                } finally {
                    // Runs before the return inside the try, so the cursor is closed on both
                    // paths.
                    cursor.close();
                }
            }
            return 0;
        } catch (FileNotFoundException e) {
            // A URI whose stream cannot be opened is treated as upright.
            return 0;
        }
    }

    // Returns -1 when the EXIF data has no orientation, so the caller can fall back to the media store
    private static int readExifRotation(InputStream inputStream) {
        int i = 0;
        try {
            // ORIENTATION_UNDEFINED is the default, returned when the tag is absent. The stream is
            // closed on every path below.
            int orientation = new ExifInterface(inputStream).getAttributeInt("Orientation", ExifInterface.ORIENTATION_UNDEFINED);
            if (orientation == ExifInterface.ORIENTATION_UNDEFINED) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException closeError) {
                    }
                }
                i = -1;
            } else {
                // Only the three rotations map to a rotation. Any other defined value gives 0.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    i = 90;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    i = 180;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    i = 270;
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException closeError) {
                    }
                }
            }
            return i;
        } catch (IOException e) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeError) {
                }
            }
            // A read failure gives 0 rather than -1, so getImageRotation then treats the image as
            // upright and does not query the media store.
            return 0;
        } catch (Throwable t) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeError) {
                }
            }
            // Any other throwable is rethrown once the stream has been closed.
            throw t;
        }
    }

    public static ByteArrayOutputStream compressToJpeg(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Uses quality 60 and writes into memory; the boolean result of compress is not checked.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        return stream;
    }

    public static String saveStreamToCache(ByteArrayInputStream stream, String filename) throws IllegalArgumentException {
        try {
            Context context = PrireRoApplication.instance;
            // Uses the external cache directory only when the storage state equals "mounted",
            // otherwise the internal cache, and returns the absolute path of the saved file.
            return FileSaver.saveStreamToFile(stream, filename, Environment.getExternalStorageState().equals("mounted") ? context.getExternalCacheDir() : context.getCacheDir()).getAbsolutePath();
        } catch (Exception e) {
            String errorMessage = "Unable to send image " + filename;
            ErrorReporter.logError(e, errorMessage);
            // Any failure, including one from FileSaver, is logged and rethrown with a message
            // naming the file; the finally block closes the input stream on every path.
            throw new IllegalArgumentException(errorMessage, e);
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }

    /**
     * When the drawable already wraps a bitmap, that same instance is returned, not a copy.
     * Otherwise the drawable is drawn into a new ARGB_8888 bitmap of its intrinsic size. A
     * drawable without a positive intrinsic width and height is drawn into a 1x1 bitmap. A null
     * drawable returns null.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable != null) {
            if ((drawable instanceof BitmapDrawable) && ((BitmapDrawable) drawable).getBitmap() != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(bitmap);
            // The bounds must match the canvas, or the drawable would draw at whatever bounds it
            // had before.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    public static final Bitmap.Config sanitizeConfig(Bitmap.Config config) {
        // Null, and HARDWARE on API 26 and newer, become ARGB_8888; every other config is returned
        // as given.
        if (config == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && config == Bitmap.Config.HARDWARE) {
            config = Bitmap.Config.ARGB_8888;
        }

        return config;
    }

    /**
     * Prefers getAllocationByteCount. If that throws, it works out width times height times bytes
     * per pixel: 1 for ALPHA_8, 2 for RGB_565 and ARGB_4444, 8 for RGBA_F16 and 4 for any other
     * config, including null. For example, a 100x50 RGB_565 bitmap gives 10000 bytes. A recycled
     * bitmap raises IllegalStateException.
     */
    public static final int getByteCount(Bitmap bitmap) {
        int byteCount;
        if (!bitmap.isRecycled()) {
            try {
                byteCount = bitmap.getAllocationByteCount();
            } catch (Exception e) {
                byteCount = bitmap.getWidth() * bitmap.getHeight();
                Bitmap.Config config = bitmap.getConfig();
                byte bytesPerPixel;
                if (config == Bitmap.Config.ALPHA_8) {
                    bytesPerPixel = 1;
                } else {
                    if (config != Bitmap.Config.RGB_565 && config != Bitmap.Config.ARGB_4444) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && config == Bitmap.Config.RGBA_F16) {
                            bytesPerPixel = 8;
                        } else {
                            bytesPerPixel = 4;
                        }
                    } else {
                        bytesPerPixel = 2;
                    }
                }

                byteCount *= bytesPerPixel;
            }

            return byteCount;
        } else {
            throw new IllegalStateException(("Cannot obtain size for recycled bitmap: " + bitmap + " [" + bitmap.getWidth() + " x " + bitmap.getHeight() + "] + " + bitmap.getConfig()).toString());
        }
    }
}
