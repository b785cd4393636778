/*
 * Captures the activity's screen into a bitmap, blurs and darkens it off the main thread, and
 * hands it with a translucent scrim colour to a callback. blurAsync moves to the UI thread and
 * starts a BlurTask. Its onPreExecute captures the bitmap and derives the scrim colour on that
 * thread, doInBackground rewrites the bitmap's pixels on a worker thread, and onPostExecute
 * delivers both on the UI thread. The bitmap and scrimColor fields carry results between these
 * phases, which AsyncTask runs in that order.
 */
package app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;

final class BlurHelper {

    /**
     * Drawn with SRC_ATOP, so this translucent dark grey tints only where the bitmap already has
     * alpha and leaves transparent areas transparent.
     */
    private static final int OVERLAY_COLOR = Color.argb(186, 28, 28, 28);

    public static void blurAsync(final Activity activity, final BlurHelper.BlurCallback callback) {
        // AsyncTask must be executed from the main thread and runs onPreExecute on the calling
        // thread, so posting here lets blurAsync be called from any thread while the capture still
        // happens on the UI thread.
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public final void run() {
                        new BlurTask(activity, callback).execute(new Void[0]);
                    }
                }
        );
    }

    public interface BlurCallback {

        /**
         * Runs on the UI thread; bitmap is null when nothing was captured or the blur hit an
         * out-of-bounds index or ran out of memory, while scrimColor is always set.
         */
        void onBlurred(Bitmap bitmap, int scrimColor);
    }

    static final class BlurTask extends AsyncTask<Void, Object, Void> {

        private final Activity activity;
        private final BlurHelper.BlurCallback callback;
        /**
         * Set in onPreExecute, blurred in place by doInBackground and read by onPostExecute.
         */
        private Bitmap bitmap;
        private int scrimColor;

        @Override
        protected final void onPostExecute(Void result) {
            callback.onBlurred(bitmap, scrimColor);
        }

        public BlurTask(Activity activity, BlurHelper.BlurCallback callback) {
            this.activity = activity;
            this.callback = callback;
            this.scrimColor = -16777216;
        }

        @Override
        protected final void onPreExecute() {
            bitmap = ActivityCapture.captureBitmap(activity, 2, 2, true);
            // Average colour of the captured bitmap, black if there is none
            int realColor = bitmap != null ? Bitmap.createScaledBitmap(bitmap, 1, 1, false).getPixel(0, 0) : -16777216;
            // Keeps the sample's hue and saturation but pins brightness at 0.3 and alpha at 242,
            // so a pure red sample gives roughly argb(242, 77, 0, 0) and the black fallback gives
            // a grey of about 77 per channel.
            float[] hsv = new float[3];
            Color.colorToHSV(realColor, hsv);
            hsv[2] = 0.3F;
            scrimColor = Color.HSVToColor(242, hsv);
        }

        @Override
        protected final Void doInBackground(Void... params) {
            Bitmap bitmap = this.bitmap;
            if (bitmap != null) {
                try {
                    // Stack blur with a radius of 20: a horizontal pass into r, g and b, then a
                    // vertical pass back into pix, followed by a dark overlay.
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    // pix holds the source pixels and later the final result; r, g and b hold the
                    // horizontally blurred channels, so an OutOfMemoryError from these four w*h
                    // allocations ends in a null result.
                    int wh = w * h;
                    int[] pix = new int[wh];
                    bitmap.getPixels(pix, 0, w, 0, 0, w, h);
                    int wm = w - 1;
                    int hm = h - 1;

                    int[] r = new int[wh];
                    int[] g = new int[wh];
                    int[] b = new int[wh];
                    // Caches the clamped index of the pixel entering the window, per column in the
                    // first pass and per row (times w) in the second; it is filled only on the
                    // first row or column because it does not depend on the other coordinate.
                    int[] vmin = new int[Math.max(w, h)];

                    // The weights 21 - |i| for i = -20..20 sum to 21 + 2 * 210 = 441.
                    int divsum = 441;

                    // 112896 = 256 * 441 entries cover every weighted sum up to 255 * 441, so
                    // dv[sum] is the averaged 0..255 value without a division per pixel.
                    int[] dv = new int[112896];
                    for (int i = 0; i < 112896; i++) {
                        dv[i] = i / divsum;
                    }

                    // Ring buffer of the 41 pixels in the window, 20 each side plus the centre.
                    int[][] stack = new int[41][3];

                    int yi = 0;
                    int yw = 0;
                    for (int y = 0; y < h; y++) {
                        int rinsum = 0;
                        int ginsum = 0;
                        int binsum = 0;
                        int routsum = 0;
                        int goutsum = 0;
                        int boutsum = 0;
                        int rsum = 0;
                        int gsum = 0;
                        int bsum = 0;
                        // Primes the window for the row's first pixel, clamping indices outside
                        // the row to its ends; for example pixel 0 fills the 21 entries with i <=
                        // 0, contributing weight 21 + 20 + ... + 1 = 231 of the 441.
                        for (int i = -20; i <= 20; i++) {
                            int p = pix[yi + Math.min(wm, Math.max(i, 0))];
                            int[] sir = stack[i + 20];
                            sir[0] = p >> 16 & 0xff;
                            sir[1] = p >> 8 & 0xff;
                            sir[2] = p & 0xff;
                            int rbs = 21 - Math.abs(i);
                            rsum += sir[0] * rbs;
                            gsum += sir[1] * rbs;
                            bsum += sir[2] * rbs;
                            if (i > 0) {
                                rinsum += sir[0];
                                ginsum += sir[1];
                                binsum += sir[2];
                            } else {
                                routsum += sir[0];
                                goutsum += sir[1];
                                boutsum += sir[2];
                            }
                        }
                        int stackpointer = 20;

                        // Per step the ring slot 21 ahead (the leftmost pixel) is overwritten with
                        // the pixel entering on the right, adding in-sum minus out-sum to rsum
                        // shifts every weight by one, and the new centre moves from the in sums to
                        // the out sums.
                        for (int x = 0; x < w; x++) {
                            r[yi] = dv[rsum];
                            g[yi] = dv[gsum];
                            b[yi] = dv[bsum];

                            int[] sir = stack[(stackpointer + 21) % 41];
                            int oldR = sir[0];
                            int oldG = sir[1];
                            int oldB = sir[2];

                            if (y == 0) {
                                // x + 21 is the first pixel past the next window's right half,
                                // clamped to the row end; with w = 10 every x maps to 9.
                                vmin[x] = Math.min(x + 21, wm);
                            }
                            int p = pix[yw + vmin[x]];

                            sir[0] = p >> 16 & 0xff;
                            sir[1] = p >> 8 & 0xff;
                            sir[2] = p & 0xff;

                            rinsum += sir[0];
                            ginsum += sir[1];
                            binsum += sir[2];

                            rsum += rinsum - routsum;
                            gsum += ginsum - goutsum;
                            bsum += binsum - boutsum;

                            stackpointer = (stackpointer + 1) % 41;
                            int[] next = stack[stackpointer];

                            routsum += next[0] - oldR;
                            goutsum += next[1] - oldG;
                            boutsum += next[2] - oldB;

                            rinsum -= next[0];
                            ginsum -= next[1];
                            binsum -= next[2];

                            yi++;
                        }
                        yw += w;
                    }
                    for (int x = 0; x < w; x++) {
                        int yp = -20 * w;
                        int rinsum = 0;
                        int ginsum = 0;
                        int binsum = 0;
                        int routsum = 0;
                        int goutsum = 0;
                        int boutsum = 0;
                        int rsum = 0;
                        int gsum = 0;
                        int bsum = 0;
                        for (int i = -20; i <= 20; i++) {
                            int index = Math.max(0, yp) + x;

                            int[] sir = stack[i + 20];
                            sir[0] = r[index];
                            sir[1] = g[index];
                            sir[2] = b[index];
                            int rbs = 21 - Math.abs(i);

                            rsum += r[index] * rbs;
                            gsum += g[index] * rbs;
                            bsum += b[index] * rbs;

                            if (i > 0) {
                                rinsum += sir[0];
                                ginsum += sir[1];
                                binsum += sir[2];
                            } else {
                                routsum += sir[0];
                                goutsum += sir[1];
                                boutsum += sir[2];
                            }
                            // yp stops advancing once it reaches row hm, so rows past the bottom
                            // repeat the last row; with h = 3 the window holds row 0 twenty-one
                            // times, row 1 once and row 2 nineteen times.
                            if (i < hm) {
                                yp += w;
                            }
                        }
                        int position = x;
                        int stackpointer = 20;
                        for (int y = 0; y < h; y++) {
                            // Alpha is forced to 0xff, dropping any transparency in the capture.
                            pix[position] = 0xff000000 | dv[rsum] << 16 | dv[gsum] << 8 | dv[bsum];

                            int[] sir = stack[(stackpointer + 21) % 41];
                            int oldR = sir[0];
                            int oldG = sir[1];
                            int oldB = sir[2];

                            if (x == 0) {
                                vmin[y] = Math.min(y + 21, hm) * w;
                            }
                            int p = vmin[y] + x;

                            sir[0] = r[p];
                            sir[1] = g[p];
                            sir[2] = b[p];

                            rinsum += sir[0];
                            ginsum += sir[1];
                            binsum += sir[2];

                            rsum += rinsum - routsum;
                            gsum += ginsum - goutsum;
                            bsum += binsum - boutsum;

                            stackpointer = (stackpointer + 1) % 41;
                            int[] next = stack[stackpointer];

                            routsum += next[0] - oldR;
                            goutsum += next[1] - oldG;
                            boutsum += next[2] - oldB;

                            rinsum -= next[0];
                            ginsum -= next[1];
                            binsum -= next[2];

                            position += w;
                        }
                    }
                    // setPixels writes into the captured bitmap itself, so it must be mutable.
                    bitmap.setPixels(pix, 0, w, 0, 0, w, h);
                    Canvas canvas = new Canvas(this.bitmap);
                    canvas.drawColor(OVERLAY_COLOR, PorterDuff.Mode.SRC_ATOP);
                } catch (ArrayIndexOutOfBoundsException e) {
                    this.bitmap = null;
                } catch (OutOfMemoryError e) {
                    this.bitmap = null;
                }
            }
            return null;
        }
    }
}
