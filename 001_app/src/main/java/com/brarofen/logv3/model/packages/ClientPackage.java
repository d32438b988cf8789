package com.brarofen.logv3.model.packages;

/**
 * Client identity in v3 logs. Only the product list is used so far.
 */
public final class ClientPackage {

  public enum Product {
    SNAPLOCK
  }

  private ClientPackage() {
  }
}
