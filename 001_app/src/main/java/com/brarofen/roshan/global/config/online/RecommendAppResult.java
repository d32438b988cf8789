/*
 * Serializable result holder whose output entries are string-to-string maps, alongside a version
 * and a chartsName label.
 */
package com.brarofen.roshan.global.config.online;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RecommendAppResult implements Serializable {
    public int version;
    public String chartsName;
    public List<Map<String, String>> output;

    private static final long serialVersionUID = -4140069909561087440L;
}
