/*
 * Holds a set of online configuration strings, all starting empty, and flattens them into a map of
 * field name to value through reflection.
 */
package com.brarofen.roshan.global.config.online.legend;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class OnlineConfigResult implements Serializable {

  private String cfg_version = "";
  private String update = "";
  private String white_app_list = "";
  private String black_app_list = "";
  private String phone_ring_black_list = "";
  private String wallpaper_list = "";
  private String ongoing_list = "";
  private String music_remote_control_list= "";
  private String notification_filter_rule_list = "";
  private String notification_white_list = "";
  private String alarm_clock_white_list = "";

  OnlineConfigResult() {
  }

  public Map<String, String> toMap() {
      Map<String, String> ret = new HashMap<String, String>();
      // Each declared field's name becomes a key holding its current value; reflection called from
      // inside the class can read the private fields, and the cast needs every declared field to
      // stay a String.
      for (Field field : OnlineConfigResult.class.getDeclaredFields()) {
          try {
              ret.put(field.getName(), (String) field.get(this));
          } catch (IllegalArgumentException e) {
          } catch (IllegalAccessException e) {
          }
      }
      return ret;
  }

  public String getUpdate() {
      return update;
  }
}
