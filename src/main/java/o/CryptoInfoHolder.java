/*
 * Holds per-sample encryption fields next to the platform MediaCodec.CryptoInfo they feed. The
 * pattern helper exists only on Android N and later, so callers must null-check it before applying
 * an encrypt/skip block pattern.
 */
package o;

import androidx.media3.common.util.Util;
import android.media.MediaCodec;
import android.os.Build;

public final class CryptoInfoHolder {
  public final MediaCodec.CryptoInfo cryptoInfo;
  
  public final PatternHelper patternHelper;
  
  public byte[] iv;
  
  public byte[] key;
  
  public int mode;
  
  public int numSubSamples;
  
  public int blocksToSkip;
  
  public int[] numBytesOfClearData;
  
  public int blocksToEncrypt;
  
  public int[] numBytesOfEncryptedData;
  
  public CryptoInfoHolder() {
    this.cryptoInfo = new MediaCodec.CryptoInfo();
    PatternHelper patternHelper = null;
    // Below Android N patternHelper stays null, because CryptoInfo.Pattern cannot be used there.
    if (Util.SDK_INT >= Build.VERSION_CODES.N)
      patternHelper = new PatternHelper(this.cryptoInfo); 
    this.patternHelper = patternHelper;
  }
  
  public static final class PatternHelper {
    private final MediaCodec.CryptoInfo.Pattern pattern;
    
    private final MediaCodec.CryptoInfo cryptoInfo;
    
    /**
     * Static route to the private setter; helper is dereferenced, so it must not be null.
     */
    public static void applyPattern(PatternHelper helper, int blocksToEncrypt, int blocksToSkip) {
      helper.setPattern(blocksToEncrypt, blocksToSkip);
    }
    
    private PatternHelper(MediaCodec.CryptoInfo cryptoInfo) {
      this.cryptoInfo = cryptoInfo;
      this.pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }
    
    private void setPattern(int blocksToEncrypt, int blocksToSkip) {
      // One Pattern instance is reused: it is updated in place, then set on the shared CryptoInfo
      // again.
      this.pattern.set(blocksToEncrypt, blocksToSkip);
      this.cryptoInfo.setPattern(this.pattern);
    }
  }
}
