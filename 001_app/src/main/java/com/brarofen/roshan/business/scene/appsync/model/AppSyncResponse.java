/*
 * Serializable reply carrying a single success flag, set at construction but still assignable.
 */
package com.brarofen.roshan.business.scene.appsync.model;

import java.io.Serializable;

public class AppSyncResponse implements Serializable {
  private static final long serialVersionUID = -5448641316945002101L;

  public boolean success;

  public AppSyncResponse(boolean success) {
    this.success = success;
  }
}
