/*
 * Marker type that the config item classes implement so they can be serialized.
 */
package com.brarofen.roshan.storage.config.online.item;

import java.io.Serializable;

public interface OnlineConfigItem extends Serializable {

}
