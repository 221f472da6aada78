/*
 * Supplies an Availability from a wrapped constant supplier of DefaultAvailability; the static
 * isEnabled asks the shared INSTANCE whether it is available.
 */
package app.card;

public final class FeatureFlags implements ValueProvider<Availability> {
  private static final FeatureFlags INSTANCE = new FeatureFlags();
  private final ValueProvider<Availability> supplier;

  public FeatureFlags() {
    ValueProvider temp = SupplierWrappers.constantSupplier(new DefaultAvailability());
    this.supplier = SupplierWrappers.wrapSupplier(temp);
  }

  public static boolean isEnabled() {
    return INSTANCE.get().isAvailable();
  }

  @Override
  public final Availability get() {
    return supplier.get();
  }
}
