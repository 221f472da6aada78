package app.card;

final class MessageInfoImpl implements MessageLite {

  /** See {@link #getDefaultInstance()}. */
  private final ProtoMessage defaultInstance;

  private final String info;

  private final Object[] objects;
  private final int flags;

  MessageInfoImpl(ProtoMessage defaultInstance, String info, Object[] objects) {
    this.defaultInstance = defaultInstance;
    this.info = info;
    this.objects = objects;

    // The flags are read from the start of info: a char below 0xD800 holds them directly,
    // otherwise each char from 0xD800 up adds 13 low bits until a char below 0xD800 ends them.
    int position = 0;
    // An empty info throws. Example: chars 0xD801 then 0x0002 give 1 | (2 << 13) = 16385.
    char c = info.charAt(position++);
    if (c < 0xD800) {
      this.flags = c;
    } else {
      int result = c & 0x1FFF;
      int shift = 13;
      while ((c = info.charAt(position++)) >= 0xD800) {
        result |= (c & 0x1FFF) << shift;
        shift += 13;
      }
      this.flags = result | (c << shift);
    }
  }

  @Override
  public final int getFormatVersion() {
    // Bit 0 set means format 1, clear means format 2.
    return (flags & 0x1) == 0x1 ? 1 : 2;
  }

  @Override
  public final boolean hasSecondFlag() {
    return (flags & 0x2) == 0x2;
  }

  @Override
  public final ProtoMessage getDefaultInstance() {
    return defaultInstance;
  }

  final String getInfo() {
    return info;
  }

  final Object[] getObjects() {
    // Returns the same array passed to the constructor, not a copy.
    return objects;
  }
}
