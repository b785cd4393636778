/*
 * Parses an HEVC decoder configuration record from a ByteReader into codec setup data. Two passes
 * walk the same NAL unit arrays. The first only sums sizes. The second copies each unit behind a
 * start code into one buffer and parses the first SPS for dimensions, cropping, pixel ratio and a
 * codec string. A read past the end of the data becomes a ParserException.
 */
package o;

import androidx.media3.common.ParserException;

import java.util.Collections;
import java.util.List;

public final class HevcConfig {
    public final List<byte[]> initializationData;
    public final int nalUnitLengthFieldLength;
    public final int width;
    public final int height;
    public final int cropLeft;
    public final int cropRight;
    public final int cropTop;
    public final float pixelWidthHeightRatio;
    public final String codecs;

    public static HevcConfig parse(ByteReader reader) throws ParserException {
        try {
            // Skips 21 bytes of header fields; only the length-size byte and array count after
            // them are used.
            reader.setPosition(reader.position + 21);
            byte lengthSizeByte = reader.data[reader.position++];
            int numberOfArrays = reader.data[reader.position++] & 0xff;
            int arraysStart = reader.position;
            // First pass: compute the size of the start-code prefixed initialization data.
            int totalSize = 0;
            for (int i = 0; i < numberOfArrays; i++) {
                // Skips the one-byte array header, since this pass needs only lengths.
                reader.setPosition(reader.position + 1);
                int nalUnitCount = reader.readUnsignedShort();
                for (int j = 0; j < nalUnitCount; j++) {
                    int nalUnitLength = reader.readUnsignedShort();
                    // Each unit reserves 4 bytes for the start code copied in the second pass;
                    // units of 10 and 20 bytes give 14 + 24 = 38.
                    totalSize += nalUnitLength + 4;
                    reader.setPosition(reader.position + nalUnitLength);
                }
            }
            // Rewinds so the second pass re-reads the same arrays from their first header byte.
            reader.setPosition(arraysStart);
            byte[] array = new byte[totalSize];
            // These stay -1, the ratio 1.0 and codecs null when no array of type 33 is present.
            int width = -1;
            int height = -1;
            int cropLeft = -1;
            int cropRight = -1;
            int cropTop = -1;
            float pixelWidthHeightRatio = 1.0f;
            String codecs = null;
            int bufferPosition = 0;
            for (int i = 0; i < numberOfArrays; i++) {
                // The low six bits of the array header byte give the NAL type shared by every unit
                // in that array.
                int nalUnitType = reader.data[reader.position++] & 0x3f;
                int nalUnitCount = reader.readUnsignedShort();
                for (int j = 0; j < nalUnitCount; j++) {
                    int nalUnitLength = reader.readUnsignedShort();
                    System.arraycopy(NalUnits.START_CODE, 0, array, bufferPosition, NalUnits.START_CODE.length);
                    int nalStart = bufferPosition + NalUnits.START_CODE.length;
                    System.arraycopy(reader.data, reader.position, array, nalStart, nalUnitLength);
                    // The first SPS NAL unit carries the stream parameters.
                    if (nalUnitType == 33 && j == 0) {
                        // Parses the copy already in the output buffer, bounded by this unit's
                        // length.
                        NalUnits.SpsData spsData = NalUnits.parseSps(array, nalStart, nalStart + nalUnitLength);
                        width = spsData.width;
                        height = spsData.height;
                        cropLeft = spsData.cropLeft;
                        cropRight = spsData.cropRight;
                        cropTop = spsData.cropTop;
                        pixelWidthHeightRatio = spsData.pixelWidthHeightRatio;
                        codecs = CodecStrings.buildHevcCodecString(spsData.profileSpace, spsData.tierFlag,
                                spsData.profileIdc, spsData.profileCompatibilityFlags, spsData.constraintBytes,
                                spsData.levelIdc);
                    }
                    bufferPosition = nalStart + nalUnitLength;
                    reader.setPosition(reader.position + nalUnitLength);
                }
            }
            // With no NAL units at all, an empty list is returned instead of a zero-length array.
            List<byte[]> singletonList = totalSize == 0 ? Collections.emptyList() : Collections.singletonList(array);
            // Length field size is the low two bits plus one, so a byte of 0xFF gives 4 and 0xFC
            // gives 1.
            return new HevcConfig(singletonList, (lengthSizeByte & 3) + 1, width, height, cropLeft, cropRight, cropTop,
                    pixelWidthHeightRatio, codecs);
        } catch (ArrayIndexOutOfBoundsException ex) {
            // Reading past the end of reader.data lands here and is rethrown with the original
            // cause.
            throw ParserException.effectTypeIsVoIP("Error parsing HEVC config", ex);
        }
    }

    private HevcConfig(final List<byte[]> initializationData, final int nalUnitLengthFieldLength, final int width,
            final int height, final int cropLeft, final int cropRight, final int cropTop,
            final float pixelWidthHeightRatio, final String codecs) {
        this.initializationData = initializationData;
        this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
        this.width = width;
        this.height = height;
        this.cropLeft = cropLeft;
        this.cropRight = cropRight;
        this.cropTop = cropTop;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
        this.codecs = codecs;
    }
}
