/*
 * Lets callers ask whether a field type has a MessageAdapter, then fetch it.
 */
package app.card;

interface AdapterLookup {
  boolean supports(Class<?> fieldType);

  MessageAdapter getAdapter(Class<?> fieldType);
}
