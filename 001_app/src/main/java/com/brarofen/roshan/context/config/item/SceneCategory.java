/*
 * Online config item listing scene types under one category title. Each SceneType describes a
 * scene and the apps, by package, name and icon, that provide it.
 */
package com.brarofen.roshan.context.config.item;

import java.io.Serializable;
import java.util.List;

public class SceneCategory
  implements OnlineConfigItem
{
  private static final long serialVersionUID = 8562035031387188374L;
  /**
   * Public mutable fields with no constructor, so lists and strings stay null until assigned.
   */
  public List<SceneType> sceneList;
  public String categoryTitle;

  public static class SceneType
    implements Serializable
  {
    private static final long serialVersionUID = -3595952418027664122L;
    public String title;
    public String name;
    public String description;
    public String icon;
    public boolean local;
    public boolean singleton;
    public List<SceneCategory.SceneProvider> providers;
  }

  public static class SceneProvider
    implements Serializable
  {
    private static final long serialVersionUID = -8192396700220035089L;
    public String packageName;
    public String appName;
    public String icon;
  }
}
