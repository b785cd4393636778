/*
 * Turns FLV video tag payloads carrying AVC into samples on the inherited track output.
 * parseHeader reads the one-byte tag header and stores the frame type. parseTagPayload then
 * handles a configuration packet once, which publishes the track format and sets the NAL length
 * size. Later picture packets are rewritten from length-prefixed to start-code-prefixed NAL units.
 * Picture packets are accepted only after the configuration packet, and only from the first
 * keyframe on.
 */
package app;

import androidx.media3.common.ParserException;
import androidx.media3.extractor.flv.TagPayloadReader;

final class AvcReader
  extends TagPayloadReader
{
  /**
   * Set by the first configuration packet; until then picture packets are ignored, and later
   * configuration packets are ignored too.
   */
  private boolean avcHeaderParsed;
  private int frameType;
  private boolean keyframeSeen;
  /**
   * Byte width of each NAL length prefix, as read from the configuration record.
   */
  private int nalLengthSize;
  /**
   * Scratch buffer: the prefix is right-aligned in its four bytes so readInt yields the length.
   */
  private final ParsableByteArray nalLength = new ParsableByteArray(4);
  private final ParsableByteArray nalStartCode = new ParsableByteArray(NalUnitUtil.NAL_START_CODE);
  
  public AvcReader(TrackOutput paramTrackOutput)
  {
    super(paramTrackOutput);
  }
  
  @Override
  public final boolean parseHeader(ParsableByteArray paramParsableByteArray)
    throws TagPayloadReader.UnsupportedFormatException
  {
    // High nibble is the frame type, low nibble the codec id (7 = AVC)
    int i = paramParsableByteArray.data[paramParsableByteArray.position];
    paramParsableByteArray.position += 1;
    // Example: header byte 0x17 gives frame type 1 and codec id 7.
    int j = (i & 0xFF) >> 4 & 0xF;
    i &= 0xF;
    if (i != 7) {
      throw new TagPayloadReader.UnsupportedFormatException("Video format not supported: " + i);
    }
    this.frameType = j;
    // Returns whether the frame type differs from 5.
    if (j != 5) {
      return true;
    }
    return false;
  }
  
  @Override
  public final boolean parseTagPayload(ParsableByteArray paramParsableByteArray, long paramLong)
    throws ParserException
  {
    // Packet type followed by a 24-bit composition time offset
    int i = paramParsableByteArray.data[paramParsableByteArray.position];
    paramParsableByteArray.position += 1;
    byte[] arrayOfByte = paramParsableByteArray.data;
    int j = paramParsableByteArray.position;
    int k = arrayOfByte[j], i1 = arrayOfByte[(j + 1)];
    paramParsableByteArray.position = (j + 3);
    // Sign-extends the 24-bit big-endian offset: bytes FF FF FE give -2, and 00 00 28 gives 40.
    j = arrayOfByte[(j + 2)] & 0xFF | ((k & 0xFF) << 24 >> 8 | (i1 & 0xFF) << 8);
    Object localObject;
    if ((i == 0) && (!this.avcHeaderParsed))
    {
      // Copies every remaining byte into its own buffer for the configuration parser and marks the
      // source as consumed.
      localObject = new ParsableByteArray(new byte[paramParsableByteArray.limit - paramParsableByteArray.position]);
      System.arraycopy(paramParsableByteArray.data, paramParsableByteArray.position, ((ParsableByteArray)localObject).data, 0, paramParsableByteArray.limit - paramParsableByteArray.position);
      paramParsableByteArray.position += paramParsableByteArray.limit - paramParsableByteArray.position;
      localObject = AvcConfig.parse((ParsableByteArray)localObject);
      this.nalLengthSize = ((AvcConfig)localObject).nalUnitLengthFieldLength;
      Format.Builder localBuilder = new Format.Builder();
      localBuilder.sampleMimeType = "video/avc";
      localBuilder.codecs = ((AvcConfig)localObject).codecs;
      localBuilder.width = ((AvcConfig)localObject).width;
      localBuilder.height = ((AvcConfig)localObject).height;
      localBuilder.pixelWidthHeightRatio = ((AvcConfig)localObject).pixelWidthHeightRatio;
      localBuilder.initializationData = ((AvcConfig)localObject).initializationData;
      localObject = new Format(localBuilder, (byte)0);
      this.output.format((Format)localObject);
      this.avcHeaderParsed = true;
      return false;
    }
    if ((i == 1) && (this.avcHeaderParsed))
    {
      // Frame type 1 marks a keyframe; i becomes the keyframe flag passed to sampleMetadata.
      if (this.frameType == 1) {
        i = 1;
      } else {
        i = 0;
      }
      if ((!this.keyframeSeen) && (i == 0)) {
        return false;
      }
      // The three high bytes are cleared once per packet; with a 2-byte prefix, bytes 01 2C land
      // at offsets 2 and 3 and read as 300.
      this.nalLength.data[0] = 0;
      this.nalLength.data[1] = 0;
      this.nalLength.data[2] = 0;
      int m = 4 - this.nalLengthSize;
      k = 0;
      // Replace each NAL unit length prefix with a start code
      while (paramParsableByteArray.limit - paramParsableByteArray.position > 0)
      {
        System.arraycopy(paramParsableByteArray.data, paramParsableByteArray.position, this.nalLength.data, m, this.nalLengthSize);
        paramParsableByteArray.position += this.nalLengthSize;
        this.nalLength.setPosition(0);
        int n = this.nalLength.readInt();
        // The start code buffer is rewound each time because writing it to the output consumes it.
        this.nalStartCode.setPosition(0);
        this.output.sampleData(this.nalStartCode, 4);
        this.output.sampleData(paramParsableByteArray, n);
        // Each unit grows the sample by four start-code bytes plus its payload length.
        k = k + 4 + n;
      }
      // The composition offset is scaled by 1000 before it is added to the tag time, so an offset
      // of 40 adds 40000.
      this.output.sampleMetadata(paramLong + j * 1000L, i, k, 0, null);
      this.keyframeSeen = true;
      return true;
    }
    return false;
  }
}
