/*
 * Abstract source of an Android Context and a nullable result provider.
 */
package app.card;

import android.content.Context;

import javax.annotation.Nullable;

abstract class ContextSource {
  abstract Context getContext();

  @Nullable abstract ValueProvider<Optional2<TranslationLookup>> getResultSource();
}
