/*
 * Pairs a package name with its version code in a serializable value whose fields cannot change
 * after construction.
 */
package com.brarofen.roshan.business.scene.appsync.model;

import java.io.Serializable;

public class AppInfo implements Serializable {

  private static final long serialVersionUID = 1107211862066896555L;

  public final String packageName;
  public final long versionCode;

  public AppInfo(String packageName, long versionCode) {
    this.packageName = packageName;
    this.versionCode = versionCode;
  }

}
