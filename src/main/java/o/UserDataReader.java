/*
 * Walks a buffer of user data messages, each made of a variable-length type and size followed by a
 * payload, and forwards caption packets found in type-4 payloads to every sample output.
 * readUserData decodes each header, checks the payload's country, provider and data type codes,
 * and resumes at the end of the declared payload. readCaptionPacket then copies the caption bytes
 * to each output and tags them with the timestamp when one is set. Both methods advance the shared
 * cursor's position.
 */
package o;

public final class UserDataReader {
    public static void readUserData(long timeUs, ByteCursor ParsableByteArray, SampleOutput[] TrackOutputArr) {
        while (true) {
            // A message needs at least a type byte and a size byte, so one or zero remaining bytes
            // ends the loop.
            if (ParsableByteArray.limit - ParsableByteArray.position <= 1) {
                return;
            }
            // Payload type and size are each a run of 0xFF bytes plus a final byte; -1 marks truncated input.
            int payloadType = 0;
            while (true) {
                if (ParsableByteArray.limit - ParsableByteArray.position != 0) {
                    int rawTypeByte = ParsableByteArray.data[ParsableByteArray.position];
                    ParsableByteArray.position++;
                    int typeByte = rawTypeByte & 255;
                    payloadType += typeByte;
                    if (typeByte != 255) {
                        break;
                    }
                } else {
                    payloadType = -1;
                    break;
                }
            }
            int payloadSize = 0;
            while (true) {
                if (ParsableByteArray.limit - ParsableByteArray.position != 0) {
                    int rawSizeByte = ParsableByteArray.data[ParsableByteArray.position];
                    ParsableByteArray.position++;
                    int sizeByte = rawSizeByte & 255;
                    payloadSize += sizeByte;
                    if (sizeByte != 255) {
                        break;
                    }
                } else {
                    payloadSize = -1;
                    break;
                }
            }
            // Computed before any payload field is read, so the jump at the end of the loop does
            // not depend on how far parsing got; for example, size bytes FF FF 10 give
            // 255+255+16=526.
            int nextPosition = payloadSize + ParsableByteArray.position;
            // A truncated header, or a payload longer than the remaining bytes, is reported and
            // the rest of the buffer is skipped.
            if (payloadSize == -1 || payloadSize > ParsableByteArray.limit - ParsableByteArray.position) {
                MalformedPayloadReporter.report();
                nextPosition = ParsableByteArray.limit;
            } else if (payloadType == 4 && payloadSize >= 8) {
                int countryCode = ParsableByteArray.data[ParsableByteArray.position] & 255;
                ParsableByteArray.position++;
                int providerCode = ParsableByteArray.readUnsignedShort();
                int userIdentifier = providerCode == 49 ? ParsableByteArray.readInt() : 0;
                int userDataTypeCode = ParsableByteArray.data[ParsableByteArray.position] & 255;
                ParsableByteArray.position++;
                // For provider 47, one more byte is skipped before the caption packet.
                if (providerCode == 47) {
                    ParsableByteArray.setPosition(ParsableByteArray.position + 1);
                }
                boolean isCaptionData = countryCode == 181 && (providerCode == 49 || providerCode == 47) && userDataTypeCode == 3;
                if (providerCode == 49) {
                    isCaptionData &= userIdentifier == 1195456820;
                }
                if (isCaptionData) {
                    readCaptionPacket(timeUs, ParsableByteArray, TrackOutputArr);
                }
            }
            ParsableByteArray.setPosition(nextPosition);
        }
    }

    public static void readCaptionPacket(long timeUs, ByteCursor ParsableByteArray, SampleOutput[] TrackOutputArr) {
        int flags = ParsableByteArray.data[ParsableByteArray.position];
        ParsableByteArray.position++;
        // Bit 0x40 gates processing, and the low five bits give the entry count; for example,
        // flags 0x45 give 5 entries, which is 15 bytes.
        if ((flags & 64) != 0) {
            ParsableByteArray.setPosition(ParsableByteArray.position + 1);
            // Each caption entry is three bytes long.
            int captionDataSize = (flags & 31) * 3;
            int captionDataPosition = ParsableByteArray.position;
            for (SampleOutput TrackOutput : TrackOutputArr) {
                // Rewinding before each output lets every output receive the same caption bytes.
                ParsableByteArray.setPosition(captionDataPosition);
                TrackOutput.sampleData(ParsableByteArray, captionDataSize);
                // Long.MIN_VALUE + 1 stands for an unset time.
                if (timeUs != -9223372036854775807L) {
                    // The metadata carries flags value 1 and covers exactly the bytes just
                    // written, at offset 0.
                    TrackOutput.sampleMetadata(timeUs, 1, captionDataSize, 0, null);
                }
            }
        }
    }
}
