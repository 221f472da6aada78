package app.card;

public class ZigZag {

  ZigZag(ZigZagToken token) {}

  /** Decode a zig zag-encoded 32-bit value. */
  public static int decodeZigZagInt(int n) {
    // Worked example: 3 decodes to -2, and 4 decodes to 2.
    return (n >>> 1) ^ -(n & 1);
  }

  /** Decode a zig zag-encoded 64-bit value. */
  public static long decodeZigZagLong(long n) {
    return (n >>> 1) ^ -(n & 1);
  }

  public static final int DEFAULT_VALUE = 0;

}
