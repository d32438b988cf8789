/*
 * Serializable request holding an identifier string and a list of AppInfo entries, with the list
 * reference kept as given.
 */
package com.brarofen.roshan.business.scene.appsync.model;

import java.io.Serializable;
import java.util.List;

public class AppSyncRequest implements Serializable {

  private static final long serialVersionUID = -4430002182134575682L;
  private final String udid;
  private final List<AppInfo> appList;

  public AppSyncRequest(String udid, List<AppInfo> appList) {
    this.udid = udid;
    this.appList = appList;
  }
}
