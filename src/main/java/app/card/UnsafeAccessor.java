/*
 * Finds the sun.misc.Unsafe instance by reading Unsafe's declared fields reflectively and
 * returning the first value that is an Unsafe, or null if none is; run exposes the same lookup as
 * a PrivilegedExceptionAction.
 */
package app.card;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

final class UnsafeAccessor implements PrivilegedExceptionAction {
  public static final Unsafe getUnsafe() throws IllegalAccessException {
    for (Field field : Unsafe.class.getDeclaredFields()) {
      field.setAccessible(true);
      Object obj = field.get(null);
      if (Unsafe.class.isInstance(obj)) {
        return Unsafe.class.cast(obj);
      }
    }
    return null;
  }

  @Override
  public final Object run() throws IllegalAccessException {
    return getUnsafe();
  }
}
