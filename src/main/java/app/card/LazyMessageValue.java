package app.card;

/**
 * Holds a message either in parsed form or as serialized data.
 */
public class LazyMessageValue {

  private static final FieldRegistry EMPTY_REGISTRY = FieldRegistry.getEmpty();

  private volatile SerializedData cachedValue;

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof LazyMessageValue)) {
      return false;
    }
    LazyMessageValue other = (LazyMessageValue) obj;

    MessageView value1 = this.delayed;
    MessageView value2 = other.delayed;
    // If neither holds a parsed value, compare the serialized forms.
    if (value1 == null && value2 == null) {
      return getValue().equals(other.getValue());
    }
    if (value1 != null && value2 != null) { // compare parsed ones.
      return value1.equals(value2);
    }
    // When only one side holds a message, equals assigns one to the other side through setDelayed,
    // so comparing can change that object.
    if (value1 != null) {
      other.setDelayed(value1.getDefaultInstance());
      return value1.equals(other.delayed);
    } else {
      this.setDelayed(value2.getDefaultInstance());
      return delayed.equals(value2);
    }
  }

  @Override
  public int hashCode() {
    // The value is mutable, so no content-based hash code stays stable over its lifecycle.
    return 1;
  }

  /**
   * Cached serialized data takes precedence over the message. With neither, the size is 0.
   */
  public final int getSerializedSize() {
    if (cachedValue != null) {
      return ((ArraySerializedData) cachedValue).data.length;
    } else if (delayed != null) {
      return delayed.getSerializedSize();
    } else {
      return 0;
    }
  }

  public final SerializedData getValue() {
    if (cachedValue != null) {
      return cachedValue;
    }
    // Double-checked locking: the volatile read lets callers skip the lock once a value exists.
    // The second check stops two threads from both serializing.
    synchronized (this) {
      if (cachedValue != null) {
        return cachedValue;
      }
      if (delayed == null) {
        cachedValue = SerializedData.EMPTY;
      } else {
        cachedValue = delayed.toSerializedData();
      }
      return cachedValue;
    }
  }

  public LazyMessageValue() {
    super();
  }

  protected volatile SerializableMessage delayed;

  /**
   * The first assignment wins; later calls return without changing delayed.
   */
  protected final void setDelayed(SerializableMessage value) {
    if (this.delayed != null) {
      // Already initialized, probably due to a race.
      return;
    }
    synchronized (this) {
      if (this.delayed != null) {
        // Some one beats us.
        return;
      }
      try {
        if (false) {
          throw (InvalidMessageException) null;
        }
        this.delayed = value;
        cachedValue = SerializedData.EMPTY;
      } catch (InvalidMessageException e) {
        this.delayed = value;
        cachedValue = SerializedData.EMPTY;
      }
    }
  }

}
