/*
 * Generated-style message for one card design. It holds a name, timestamp, mode, enabled flag and
 * notes, plus repeated lists of CardListMessage texts, Frame, Image and Shape entries. Whether
 * name and timestamp are set is read from bits in bitField, not from the values, so an empty name
 * and a set one are told apart only by the bit. Lists start from GeneratedMessageBase.emptyList();
 * setImage copies before writing, and clearShapes swaps in a fresh empty list. Instances come from
 * the default instance registered at class load, and from its builder.
 */
package app.card;

import java.util.List;

public final class CardDesignProto
    extends GeneratedMessageBase<CardDesignProto, CardListBuilder>
    implements MessageLite2 {
  private int bitField;
  private String name = "";

  public final String getName() {
    return name;
  }

  private long timestamp;

  public final long getTimestamp() {
    return timestamp;
  }

  public final boolean hasName() {
    // Bit 0x2 marks name as set, while timestamp uses bit 0x1.
    return ((bitField & 0x00000002) != 0);
  }

  public final boolean hasTimestamp() {
    return ((bitField & 0x00000001) != 0);
  }

  private int mode;

  private boolean enabled;

  public final boolean isEnabled() {
    return enabled;
  }

  private ImmutableList<CardListMessage> texts =
      GeneratedMessageBase.emptyList();

  public final List<CardListMessage> getTextsList() {
    return texts;
  }

  public final int getTextsCount() {
    return texts.size();
  }

  private ImmutableList<Frame> frames =
      GeneratedMessageBase.emptyList();

  public final List<Frame> getFramesList() {
    return frames;
  }

  ImmutableList<Image> images =
      GeneratedMessageBase.emptyList();

  /**
   * Valid indexes run from 0 to getImagesCount() - 1.
   */
  public final Image getImages(int i) {
    return images.get(i);
  }

  public final int getImagesCount() {
    return images.size();
  }

  ImmutableList<Shape> shapes =
      GeneratedMessageBase.emptyList();

  public final List<Shape> getShapesList() {
    return shapes;
  }

  private String notes = "";

  static void setImage(CardDesignProto message, int index, Image image) {
    // A null image throws NullPointerException before any copy is made.
    image.getClass();
    ImmutableList<Image> images = message.images;
    // Same copy-on-write step as for the other lists: a list not reported modifiable is copied
    // first, and set then replaces the entry at index in that copy.
    if (!images.isModifiable()) {
      message.images = GeneratedMessageBase.mutableCopy(images);
    }
    message.images.set(index, image);
  }

  static void clearShapes(CardDesignProto message) {
    // Assigns a new empty list instead of clearing in place, so a list object held elsewhere keeps
    // its entries.
    message.shapes = GeneratedMessageBase.emptyList();
  }

  // Dispatches the generated-message operations by their index.
  @Override
  protected final Object dynamicMethod(
      int method,
      Object arg0, Object arg1) {
    // Method 1 yields byte 1, 3 the message info, 4 a new instance, 5 a new builder and 6 the
    // default instance; any other value yields null.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2: {
        Object[] objects = new Object[] {
          "", "", "", "", "", Frame.class, "", Image.class, "", Shape.class, "",
          "", "", CardListMessage.class,
        };
        return GeneratedMessageBase.newMessageInfo(
            DEFAULT_INSTANCE, "", objects);
      }
      case 3:
        return new CardDesignProto();
      case 4:
        return new CardListBuilder(null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  private CardDesignProto() {}

  public static CardDesignProto getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static final CardDesignProto DEFAULT_INSTANCE;
  static {
    // Assigned before registration so the registered instance is never null.
    DEFAULT_INSTANCE = new CardDesignProto();
    GeneratedMessageBase.registerDefaultInstance(
        CardDesignProto.class, DEFAULT_INSTANCE);
  }

  public static CardListBuilder newBuilder() {
    return (CardListBuilder) DEFAULT_INSTANCE.createBuilder();
  }
}
