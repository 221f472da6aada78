/*
 * Final jh0 subclass for gd0 whose constructor always passes gd0.zza to its parent.
 */
package app.card;

import app.card.gd0;
import app.card.jh0;
import app.card.rc0;
import app.card.si0;

public final class MessageBuilder extends jh0<gd0, MessageBuilder> implements si0 {
  MessageBuilder(rc0 marker) {
    super(gd0.zza);
  }
}
