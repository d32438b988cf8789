package app.core;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads fields and calls methods that are not public, looking through the superclasses too.
 */
public final class Reflect {

  private Reflect() {
  }

  /**
   * The value of the named field of target, declared in its class or a superclass.
   */
  public static Object getFieldValue(Object target, String name)
      throws NoSuchFieldException, IllegalAccessException {
    Field field = findField(target.getClass(), name);
    field.setAccessible(true);
    return field.get(target);
  }

  /**
   * Like getFieldValue, but gives null when the field is missing or cannot be read.
   */
  public static Object getField(Object target, String name) {
    try {
      return getFieldValue(target, name);
    } catch (Exception e) {
      return null;
    }
  }

  private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
    for (Class<?> c = type; c != null; c = c.getSuperclass()) {
      try {
        return c.getDeclaredField(name);
      } catch (NoSuchFieldException e) {
        // look in the superclass
      }
    }
    throw new NoSuchFieldException(name);
  }

  /**
   * Calls the named method of target with args, declared in its class or a superclass; a method
   * with primitive parameters takes the boxed values. Gives null when no method fits or the call
   * fails.
   */
  public static Object invoke(Object target, String name, Object... args) {
    for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
      for (Method method : c.getDeclaredMethods()) {
        if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
          try {
            method.setAccessible(true);
            return method.invoke(target, args);
          } catch (Exception e) {
            return null;
          }
        }
      }
    }
    return null;
  }

  private static boolean accepts(Class<?>[] types, Object[] args) {
    if (types.length != args.length) {
      return false;
    }
    for (int i = 0; i < types.length; i++) {
      Class<?> type = box(types[i]);
      if (args[i] == null ? types[i].isPrimitive() : !type.isInstance(args[i])) {
        return false;
      }
    }
    return true;
  }

  private static Class<?> box(Class<?> type) {
    if (!type.isPrimitive()) return type;
    if (type == int.class) return Integer.class;
    if (type == long.class) return Long.class;
    if (type == boolean.class) return Boolean.class;
    if (type == float.class) return Float.class;
    if (type == double.class) return Double.class;
    if (type == short.class) return Short.class;
    if (type == byte.class) return Byte.class;
    return Character.class;
  }
}
