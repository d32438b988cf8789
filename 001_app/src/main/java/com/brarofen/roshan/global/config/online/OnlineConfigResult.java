/*
 * Serializable result holder with public mutable fields and no constructor. Its output is a list
 * of untyped key-value maps.
 */
package com.brarofen.roshan.global.config.online;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class OnlineConfigResult implements Serializable {
    public int version;
    public String input;
    public List<Map<String, Object>> output;

    private static final long serialVersionUID = 8128151083420471215L;
}
