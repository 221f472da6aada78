/*
 * Extends MessageLite2 with byte-string and writer output, a serialized size, and builder access.
 */
package app.card;

public interface ShapeContent2 extends MessageLite2 {
  ByteString toByteString();
  void writeTo(CodedOutput writer);
  MessageBuilder2 newBuilderForType();
  MessageBuilder2 toBuilder();
  int getSerializedSize();
}
