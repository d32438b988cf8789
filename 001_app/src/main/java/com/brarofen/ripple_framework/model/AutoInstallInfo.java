/*
 * Serializable holder for one blocked flag, which starts false and is read and changed through a
 * getter and setter.
 */
package com.brarofen.ripple_framework.model;

import java.io.Serializable;

public class AutoInstallInfo implements Serializable {

  private boolean isBlocked = false;

  public boolean getIsBlocked() {
    return isBlocked;
  }

  public void setIsBlocked(boolean isBlocked) {
    this.isBlocked = isBlocked;
  }

}
