/*
 * Decodes a GIF from an InputStream by reading the whole stream into memory and passing the bytes,
 * wrapped in a ByteBuffer, to a ByteBuffer decoder. canDecode checks a disable option and then
 * sniffs the stream header using the parsers and array pool. decode does no type check of its own.
 */
package o;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class GifStreamDecoder implements DataDecoder<InputStream, DecodedGif> {
  private final DataDecoder<ByteBuffer, DecodedGif> byteBufferDecoder;
  private final List<ImageHeaderParser> parsers;
  private final BufferPool arrayPool;

  public GifStreamDecoder(
      List<ImageHeaderParser> parsers,
      DataDecoder<ByteBuffer, DecodedGif> byteBufferDecoder,
      BufferPool arrayPool) {
    this.parsers = parsers;
    this.byteBufferDecoder = byteBufferDecoder;
    this.arrayPool = arrayPool;
  }

  @Override
  public DecodedResource<DecodedGif> decode(InputStream source, int width, int height,
      DecodeOptions options) throws IOException {
    byte[] data = toByteArray(source);
    // A failed read gives null instead of a resource, so a read error on the stream surfaces as
    // null rather than as an exception.
    return data == null ? null : byteBufferDecoder.decode(ByteBuffer.wrap(data), width, height,
        options);
  }

  @Override
  public boolean canDecode(InputStream source, DecodeOptions options)
      throws IOException {
    DecodeOption disableOption = GifDecodeOptions.DECODER_DISABLED;
    // Falls back to the option's default when the caller never set it; a true value turns GIF
    // decoding off for this decoder.
    Object disabled = options.values.containsKey(disableOption)
        ? options.values.get(disableOption)
        : disableOption.defaultValue;
    if (((Boolean) disabled).booleanValue()) {
      return false;
    }

    ImageHeaderParser.ImageType type = ImageTypeDetector.getType(parsers, source, this.arrayPool);
    return type == ImageHeaderParser.ImageType.GIF;
  }

  /**
   * Reads the whole stream into a byte array, or returns null if reading fails.
   */
  private static byte[] toByteArray(InputStream is) {
    // Copies the stream in 16384-byte chunks until read returns -1, and never closes the stream.
    ByteArrayOutputStream buffer = new ByteArrayOutputStream(16384);

    try {
      byte[] data = new byte[16384];

      int nRead;
      while ((nRead = is.read(data)) != -1) {
        buffer.write(data, 0, nRead);
      }

      buffer.flush();
    } catch (IOException ex) {
      return null;
    }

    return buffer.toByteArray();
  }
}
