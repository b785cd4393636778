/*
 * Holds the Codabar symbol characters and their codes, paired by index, plus a membership check
 * over char arrays.
 */
package o;

/**
 * Implementation of the Codabar 1D format.
 */
public final class CodabarEncoder extends LinearBarcodeEncoder {
  static final char[] SYMBOLS = "0123456789-$:/.+ABCD".toCharArray();
  /**
   * There is one entry for each SYMBOLS character, at the same index.
   */
  static final int[] CODES = {
      0x003, 0x006, 0x009, 0x060, 0x012, 0x042, 0x021, 0x024, 0x030, 0x048,
      0x00C, 0x018, 0x045, 0x051, 0x054, 0x015, 0x01A, 0x029, 0x00B, 0x00E,
  };
  private final StringBuilder buffer = new StringBuilder(20);
  private int[] segments = new int[80];
  private int count = 0;

  /**
   * Scans the array in order; a null array or an absent key gives false.
   */
  static boolean contains(char[] array, char key) {
    if (array != null) {
      for (char c : array) {
        if (c == key) {
          return true;
        }
      }
    }
    return false;
  }
}
