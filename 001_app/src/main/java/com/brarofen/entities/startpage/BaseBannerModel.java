/*
 * Contract for any model that supplies a banner image URL as a string.
 */
package com.brarofen.entities.startpage;

public abstract interface BaseBannerModel
{
  public abstract String getBannerImageUrl();
}
