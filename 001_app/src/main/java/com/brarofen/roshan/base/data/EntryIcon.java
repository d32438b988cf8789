/*
 * Serializable holder of two final icon URL strings, one for the normal state and one for the
 * pressed state, both set once in the constructor.
 */
package com.brarofen.roshan.base.data;

import java.io.Serializable;

public class EntryIcon implements Serializable {

  private static final long serialVersionUID = 2838453971799411752L;

  public final String iconUrlNormal;
  public final String iconUrlPressed;

  public EntryIcon(String iconUrlNormal, String iconUrlPressed) {
    this.iconUrlNormal = iconUrlNormal;
    this.iconUrlPressed = iconUrlPressed;
  }

}
