/*
 * Immutable, serializable record of one advertised app's name, package, description and icon and
 * download URLs. Every field is final and set once by the constructor.
 */
package com.brarofen.roshan.global.config.online;

import java.io.Serializable;

public class AdsAppItem implements Serializable {
    public final String appName;
    public final String packageName;
    public final String description;
    public final String iconUrl;
    public final String downloadUrl;

    public AdsAppItem(String appName, String packageName, String description, String iconUrl, String downloadUrl) {
        this.appName = appName;
        this.packageName = packageName;
        this.description = description;
        this.iconUrl = iconUrl;
        this.downloadUrl = downloadUrl;
    }

    /**
     * Fixed stream version id. Changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1749478595697574521L;
}
