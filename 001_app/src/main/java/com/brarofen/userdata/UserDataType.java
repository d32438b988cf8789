/*
 * Names eight user data categories as plain enum constants without fields.
 */
package com.brarofen.userdata;

public enum UserDataType {

  DEVICE,

  LOCATION,

  RECENT_APP,

  BATTERY,

  NETWORK,

  SCREEN,

  AUDIO,

  TIME;

}
