package o;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public final class BarcodeBitmapEncoder {

    /**
     * Encodes the value into a Bitmap that contains a barcode.
     *
     * @param contentsToEncode the value to represent in a barcode.
     * @param format The Format to represent the barcode {@link BarcodeFormat}
     * @param dimension in the form of an Integer that represents the pixels to generate the barcode data.
     * @return Returns a bitmap instance that contains a representation of the barcode, or
     *         null if the writer rejects the input with an IllegalArgumentException.
     *
     * @throws WriterException if encoding the barcode fails.
     */
    public static Bitmap encodeBitmap(String contentsToEncode, BarcodeFormat format, int dimension) throws WriterException {
        // Null contents and a negative dimension throw RuntimeException rather than
        // WriterException; a dimension of 0 goes to the writer.
        if (null == contentsToEncode) {
            throw new RuntimeException("ContentsToEncode is NULL!");
        }

        if (dimension < 0) {
            throw new RuntimeException("pixel dimension is a negative number!");
        }

        BarcodeMatrix bitMatrix;

        // Content with characters above 0xFF is encoded as UTF-8; otherwise the writer's default character set is used.
        // The error correction level is fixed at H.
        Map<EncodeHintType, Object> encodingOptions = new EnumMap<>(EncodeHintType.class);

        String encoding = null;
        // Stops at the first char above 0xFF. Example: "é" (0xE9) keeps the default set, while "€"
        // (0x20AC) selects UTF-8.
        for (int i = 0; i < contentsToEncode.length(); i++) {

            if (contentsToEncode.charAt(i) > 0xFF) {
                encoding = "UTF-8";
                break;
            }
        }

        if (null != encoding) {
            encodingOptions.put(EncodeHintType.CHARACTER_SET, encoding);
        }

        encodingOptions.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

        BarcodeMatrixWriter writer = new BarcodeMatrixWriter();

        try {
            bitMatrix = writer.encode(contentsToEncode, format, dimension, dimension, encodingOptions);
        } catch (IllegalArgumentException ex) {
            // Callers must handle null here; WriterException still propagates.
            return null;
        }

        // The bitmap is sized from the matrix, not from dimension.
        int width = bitMatrix.width;
        int height = bitMatrix.height;

        // Prepare a 1D array to draw the barcode.
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {

            // Row-major layout: with width 100, pixel (3, 2) is at index 203.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }

        // The generated Bitmap that contains the latest state of the barcode representation
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because the rows are packed without gaps.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap;
    }
}
