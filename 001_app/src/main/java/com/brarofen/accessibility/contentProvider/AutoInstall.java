/*
 * Non-instantiable holder of names: joinList comma-joins strings (["a","b"] becomes "a,b"),
 * Methods pairs each constant with a method-name string read through getfName, and ParameterKey
 * lists key names.
 */
package com.brarofen.accessibility.contentProvider;

import android.text.TextUtils;

import java.util.List;

public class AutoInstall {

  private AutoInstall() {
  }


  public static String joinList(List<String> array) {
    return TextUtils.join(",", array);
  }

  public enum Methods {
    UPDATE_LABEL("updateLabel"),
    SET_ENABLE("setEnable");

    private String fName = "";

    private Methods(String fName) {
      this.fName = fName;
    }

    public String getfName() {
      return fName;
    }

  }

  public enum ParameterKey {
    LABEL,
    IS_ENABLE
  }

}
