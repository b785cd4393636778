/*
 * Renders a string as an Aztec barcode bitmap. Options are read from the hints map, with defaults
 * where a hint is absent. The text is turned into bytes and then into a module grid by
 * AztecEncoder. The grid is then scaled up by a whole factor and centered in a BitGrid at least as
 * large as requested. Only BarcodeFormat.AZTEC is accepted.
 */
package o;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;

import java.nio.charset.Charset;
import java.util.Map;

public final class AztecWriter implements BarcodeWriter {
   private static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");

   @Override
   public final BitGrid encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
      // A null hints map makes every option below fall back to its default.
      String charsetName;
      if (hints == null) {
         charsetName = null;
      } else {
         charsetName = (String)hints.get(EncodeHintType.CHARACTER_SET);
      }

      Number eccPercent;
      if (hints == null) {
         eccPercent = null;
      } else {
         eccPercent = (Number)hints.get(EncodeHintType.ERROR_CORRECTION);
      }

      Number layers;
      if (hints == null) {
         layers = null;
      } else {
         layers = (Number)hints.get(EncodeHintType.AZTEC_LAYERS);
      }

      Charset charset;
      // Without a charset hint the text is encoded as ISO-8859-1; an unknown charset name makes
      // Charset.forName throw.
      if (charsetName == null) {
         charset = ISO_8859_1;
      } else {
         charset = Charset.forName(charsetName);
      }

      int eccPercentValue;
      // The error-correction percentage defaults to 33, and a layer count of 0 is passed when
      // there is no AZTEC_LAYERS hint.
      if (eccPercent == null) {
         eccPercentValue = 33;
      } else {
         eccPercentValue = eccPercent.intValue();
      }

      int layersValue;
      if (layers == null) {
         layersValue = 0;
      } else {
         layersValue = layers.intValue();
      }

      // The format is checked only after the hints are read, so a hint of the wrong type fails
      // with ClassCastException before any format error.
      if (format != BarcodeFormat.AZTEC) {
         throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
      } else {
         BitGrid code = AztecEncoder.encode(contents.getBytes(charset), eccPercentValue, layersValue).matrix;
         if (code == null) {
            throw new IllegalStateException();
         } else {
            int inputWidth = code.width;
            int inputHeight = code.height;
            // The output is never smaller than the symbol, so multiple is at least 1. Example: a
            // 23x23 symbol in 100x80 gives multiple min(4, 3) = 3, leftPadding (100 - 69) / 2 = 15
            // and topPadding (80 - 69) / 2 = 5.
            int outputWidth = Math.max(width, inputWidth);
            int outputHeight = Math.max(height, inputHeight);
            // Scale each module by the largest whole factor that fits, centered in the output
            int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
            int leftPadding = (outputWidth - inputWidth * multiple) / 2;
            int topPadding = (outputHeight - inputHeight * multiple) / 2;
            BitGrid output = new BitGrid(outputWidth, outputHeight);
            int inputY = 0;

            // Each input module maps to a multiple-by-multiple square, and outputY and outputX
            // advance in step with inputY and inputX.
            for(int outputY = topPadding; inputY < inputHeight; outputY += multiple) {
               int inputX = 0;

               for(int outputX = leftPadding; inputX < inputWidth; outputX += multiple) {
                  if (code.get(inputX, inputY)) {
                     output.setRegion(outputX, outputY, multiple, multiple);
                  }

                  ++inputX;
               }

               ++inputY;
            }

            return output;
         }
      }
   }
}
