package o;

import java.io.IOException;

/**
 * Reads container data from an ExtractorInput and emits it through an ExtractorOutput.
 */
public interface Extractor {
  boolean sniff(ExtractorInput input) throws IOException;

  void init(ExtractorOutput output);

  int read(ExtractorInput input, PositionHolder seekPosition) throws IOException;

  void seek(long position, long timeUs);
}
