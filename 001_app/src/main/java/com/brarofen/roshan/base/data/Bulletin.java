/*
 * Serializable pair of an icon string and a text string; both fields are final and set only by the
 * constructor.
 */
package com.brarofen.roshan.base.data;

import java.io.Serializable;

public class Bulletin implements Serializable {

  private static final long serialVersionUID = -5696813487373556298L;

  public final String icon;
  public final String text;

  public Bulletin(String icon, String text) {
    this.icon = icon;
    this.text = text;
  }

}
