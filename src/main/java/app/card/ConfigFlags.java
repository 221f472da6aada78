/*
 * Three boolean queries: enabled, configured and remote.
 */
package app.card;

public interface ConfigFlags {
  boolean isEnabled();

  boolean isConfigured();

  boolean isRemote();
}
