package com.brarofen.roshan.context.config.item;

import java.io.Serializable;

/**
 * 这个类的存在只是为了给代码一个约定
 * 
 */
public interface OnlineConfigItem extends Serializable {

}
