/*
 * Non-instantiable holder whose Methods enum pairs START_ON_BOARD with the method-name string
 * "startOnBoard", read through getfName.
 */
package com.brarofen.accessibility.contentProvider;

public class Hibernation {

  private Hibernation() {
  }
  ;

  public enum Methods {
    START_ON_BOARD("startOnBoard");

    private String fName = "";

    private Methods(String fName) {
      this.fName = fName;
    }
    ;

    public String getfName() {
      return fName;
    }

  }

}
