/*
 * Mutable serializable record of a package name, an int color and an app URL.
 */
package com.brarofen.roshan.ticket;

import java.io.Serializable;

public class MovieTicketInfoResult implements Serializable {

  private static final long serialVersionUID = -5335075779651712649L;

  public String packageName;
  public int color;
  public String appUrl;
}
