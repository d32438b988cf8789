/*
 * Serializable record pairing a package name with a list of Category entries, each holding a name,
 * type and alias string.
 */
package com.brarofen.roshan.setting.notify;

import java.io.Serializable;
import java.util.List;

public class Categories implements Serializable {
  private static final long serialVersionUID = 655885904949037888L;

  public static class Category implements Serializable {
    private static final long serialVersionUID = 4750256251969547912L;
    public String name;
    public String type;
    public String alias;
  }

  public String packageName;
  public  List<Category> categories;
}
