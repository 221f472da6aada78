/*
 * Message holding a name and a timestamp, with a bit mask recording which of them was set. The
 * static setters always update a field and its bit together. dynamicMethod answers the runtime's
 * operation codes with a fresh instance, a builder, the default instance, message info or a byte.
 */
package app.card;

public final class ProfileData extends GeneratedMessageBase<
    ProfileData, ProfileDataBuilder> implements MessageLite2 {
  private ProfileData() {
  }
  /**
   * Bit 1 marks the name as set and bit 2 the timestamp; setting both gives 3.
   */
  int presenceFlags_;
  long timestamp_;
  String name_ = "";

  public static ProfileDataBuilder newBuilder() {
    return (ProfileDataBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  static void setName(ProfileData message, String value) {
    // Throws NullPointerException on a null name before the flags or field change, so a failed
    // call leaves the message unchanged.
    value.getClass();
    message.presenceFlags_ |= 1;
    message.name_ = value;
  }

  static void setTimestamp(ProfileData message, long value) {
    message.presenceFlags_ |= 2;
    message.timestamp_ = value;
  }

  @Override
  protected final Object dynamicMethod(
      int method,
      Object arg0, Object arg1) {
    // The runtime passes a 1-based operation code.
    switch (method - 1) {
      case 0: {
        return (byte) 1;
      }
      case 2: {
        Object[] objects = new Object[]{
          "",
          "",
          "",
        };
        return GeneratedMessageBase.newMessageInfo(
            DEFAULT_INSTANCE,
            "",
            objects);
      }
      case 3: {
        return new ProfileData();
      }
      case 4: {
        return new ProfileDataBuilder(null);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      // Codes with no case, such as 2 (method - 1 = 1) or anything above 6, return null.
      default:
        return null;
    }
  }

  static final ProfileData DEFAULT_INSTANCE;
  static {
    // Built with the private constructor and registered with the base class; newBuilder depends on
    // DEFAULT_INSTANCE being set here.
    ProfileData defaultInstance = new ProfileData();

    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageBase.registerDefaultInstance(
      ProfileData.class, defaultInstance);
  }

}
