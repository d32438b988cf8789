/*
 * Serializable holder for a restaurant search result: two link strings, a count and a list of
 * restaurants, each with a name and a score.
 */
package com.brarofen.roshan.lbs.dianping.data;

import java.io.Serializable;
import java.util.List;

public class DianpingResult implements Serializable {
  private static final long serialVersionUID = -109590694223784723L;

  public String appUrl;
  public String h5Url;
  /**
   * Stored as given and never checked against the list's size.
   */
  public int restaurantNum;
  public List<RestaurantItem> restaurantList;

  public DianpingResult(String appUrl, String h5Url, int restaurantNum,
      List<RestaurantItem> restaurantList) {
    super();
    this.appUrl = appUrl;
    this.h5Url = h5Url;
    this.restaurantNum = restaurantNum;
    this.restaurantList = restaurantList;
  }

  /**
   * A non-static inner class, so each item holds a reference to its enclosing DianpingResult, can
   * only be created through one, and serializes that outer object along with itself.
   */
  public class RestaurantItem implements Serializable {
    private static final long serialVersionUID = 9214911993259269456L;

    public float productScore;
    public String name;

    public RestaurantItem(float productScore, String name) {
      this.productScore = productScore;
      this.name = name;
    }
  }
}
