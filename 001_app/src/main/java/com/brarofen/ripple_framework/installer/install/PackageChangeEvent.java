/*
 * Pairs a package name with the kind of change that happened to it (add, remove, replace or
 * change); both values are set in the constructor and only read afterwards.
 */
package com.brarofen.ripple_framework.installer.install;

public class PackageChangeEvent {

  public static enum EventType {
    ADD, REMOVE, REPLACE, CHANGE
  }

  private String packageName;
  private EventType eventType;

  public PackageChangeEvent(String packageName, EventType eventType) {
    this.packageName = packageName;
    this.eventType = eventType;
  }

  public String getPackageName() {
    return packageName;
  }

  public EventType getEventType() {
    return eventType;
  }

}
