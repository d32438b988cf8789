/*
 * Serializable user profile tags: a movie-fan flag, home and work spots, leave-home and work-done
 * times kept as strings, and a car licence string. The nested Spot type pairs an address with a
 * Coordinate.
 */
package com.brarofen.roshan.business.scene.model;

import java.io.Serializable;

public class UserTags
  implements Serializable
{
  private static final long serialVersionUID = -3246535640412414011L;
  public boolean isMovieFan;
  public Spot homeSpot;
  public Spot workSpot;
  public String leftHomeTime;
  public String workDoneTime;
  public String carLicense;

  public static class Spot
    implements Serializable
  {
    private static final long serialVersionUID = 7365800912599176345L;
    public final String address;
    public final UserTags.Coordinate coordinate;

    public Spot(String address, UserTags.Coordinate coordinate)
    {
      this.address = address;
      this.coordinate = coordinate;
    }
  }

  public static class Coordinate
    implements Serializable
  {
    private static final long serialVersionUID = 7760082859534818168L;
    public final double latitude;
    public final double longitude;
    public final String standard;

    /**
     * Every coordinate built here is tagged with the "GCJ_02" standard, so callers must pass
     * latitude and longitude already in that system.
     */
    public Coordinate(double latitude, double longitude)
    {
      this.standard = "GCJ_02";
      this.latitude = latitude;
      this.longitude = longitude;
    }
  }
}
