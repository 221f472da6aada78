/*
 * Builder for CardList messages, seeded with CardList's shared default instance.
 */
package app.card;

public final class ConfigListBuilder extends GeneratedBuilderBase<CardList, ConfigListBuilder> implements MessageLite2 {
  ConfigListBuilder(CardListMarker marker) {
    super(CardList.DEFAULT_INSTANCE);
  }
}
