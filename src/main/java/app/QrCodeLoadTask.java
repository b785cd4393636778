/*
 * Encodes the data source's QR text into a 512 by 512 black-and-white bitmap in doInBackground,
 * and in onSuccess puts that one bitmap into both QR image views of the controller's holder. The
 * bitmap field carries the result from one call to the other, so onSuccess relies on
 * doInBackground having finished. An encoding failure reaches onError, which only logs it.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prirero.android.models.DataSource;

/**
 * Draws the scan screen's own QR code (the data source's "qr_code" text) off the main thread and
 * shows it in the small and the large QR image.
 */
public final class QrCodeLoadTask extends BackgroundTask {

    private static final int SIZE = 512;

    private final ScanNavViewController controller;
    private final DataSource dataSource;
    private Bitmap bitmap;

    public QrCodeLoadTask(ScanNavViewController controller, DataSource dataSource) {
        this.controller = controller;
        this.dataSource = dataSource;
    }

    @Override
    public void doInBackground() throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(String.valueOf(dataSource.getQrCode()), BarcodeFormat.QR_CODE, SIZE, SIZE);
        int[] pixels = new int[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // Pixels are stored row by row, so pixel (x, y) lands at y * 512 + x; for example
                // (3, 2) lands at 1027. A set module becomes opaque black and every other pixel
                // opaque white.
                pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        bitmap = Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void onSuccess() {
        if (controller.holder.qrCodeImage != null) {
            controller.holder.qrCodeImage.setImageBitmap(bitmap);
        }
        if (controller.holder.qrCodeScreenImage != null) {
            controller.holder.qrCodeScreenImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        common.AppLog.error("QrCodeLoadTask", "Unable to draw the QR code", throwable);
    }
}
