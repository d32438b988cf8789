/*
 * Describes a Wire field by name, tag, datatype, label and three related class types, and gives
 * fields a total order. compareTo checks keys in a fixed order, equals means that comparison
 * returns 0, and hashCode mixes the same six parts.
 */
package app.core;

import com.squareup.wire.ExtendableMessage;
import com.squareup.wire.Message;

public final class WireField<T extends ExtendableMessage<?>, E> implements Comparable<WireField<?, ?>> {
  String name;
  int tag;
  private Class<? extends Message> messageType;
  Message.Datatype datatype;
  Message.Label label;
  private Class<? extends Ordered> extensionType;
  Class<T> extendableType;

  /**
   * The first differing key decides. For example, tags 5 and 3 give 2 before datatype is read.
   */
  @Override public final int compareTo(WireField<?, ?> w) {
    if (w == this) return 0;

    if (tag != w.tag) {
      return tag - w.tag;
    }
    if (datatype != w.datatype) {
      return datatype.value() - w.datatype.value();
    }
    if (label != w.label) {
      return label.value() - w.label.value();
    }
    // A class key is compared by class name only when this side is set and differs from the other
    // side.
    if (extendableType != null && !extendableType.equals(w.extendableType)) {
      return extendableType.getName().compareTo(w.extendableType.getName());
    }
    if (messageType != null && !messageType.equals(w.messageType)) {
      return messageType.getName().compareTo(w.messageType.getName());
    }
    if (extensionType != null && !extensionType.equals(w.extensionType)) {
      return extensionType.getName().compareTo(w.extensionType.getName());
    }
    return 0;
  }

  @Override public final boolean equals(Object o) {
    return o instanceof WireField && compareTo((WireField<?, ?>) o) == 0;
  }

  /**
   * Multiplies by 37 before adding each part. An unset message or extension type adds 0.
   */
  @Override public final int hashCode() {
    int result = tag;
    result *= 37;
    result += datatype.value();
    result *= 37;
    result += label.value();
    result *= 37;
    result += extendableType.hashCode();
    result *= 37;
    result += messageType != null ? messageType.hashCode() : 0;
    result *= 37;
    result += extensionType != null ? extensionType.hashCode() : 0;
    return result;
  }

  /**
   * Yields text such as "[label datatype name = 7]", using the enum constants' string forms and
   * the tag.
   */
  @Override public final String toString() {
    return String.format("[%s %s %s = %d]",
        label, datatype, name, tag);
  }
}
