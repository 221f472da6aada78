/*
 * Holds integer constants and fixed int arrays for other code to look up: MODE_ values 0 to 2,
 * FLAG_ values 0 and 1, and several groups of ids.
 */
package app.card;

public final class AttrIds {
  public static final int MODE_NONE = 0;
  public static final int MODE_ONE = 1;
  public static final int MODE_TWO = 2;

  public static final int FLAG_NONE = 0;
  public static final int FLAG_ONE = 1;

  public static final int[] ATTRS_ITEM = new int[] {
          16843173, 16843551, 16844359,
          2130903093, 2130903575
  };

  public static final int[] ATTRS_CUSTOM = new int[] {
          2130903469, 2130903470, 2130903471, 2130903472,
          2130903473, 2130903474, 2130903475,
  };

  /**
   * ATTRS_EMPTY and ATTRS_NONE are both zero-length arrays, so a loop over either runs no
   * iterations.
   */
  public static final int[] ATTRS_EMPTY = new int[] {};

  public static final int[] ATTRS_ACTION = new int[] {
          16842755, 16842960, 16842961,
  };

  public static final int[] ATTRS_TWO = new int[] {
          16842755, 16842961,
  };

  public static final int[] ATTRS_NONE = new int[] {};

  public static final int[] ATTRS_PAIR = new int[] {
          16843173, 16844052
  };
}
