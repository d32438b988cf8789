/*
 * Immutable, serializable settings keyed by a package name: a version number and two notification
 * display flags, all final and set by the constructor.
 */
package com.brarofen.roshan.global.config.online;

import java.io.Serializable;

public class AppConfigItem implements Serializable {
    public final String packageName;
    public final int version;
    public final boolean showNormalNotification;
    public final boolean showOngoingNotification;

    public AppConfigItem(String packageName, int version, boolean showNormalNotification, boolean showOngoingNotification) {
        this.packageName = packageName;
        this.version = version;
        this.showNormalNotification = showNormalNotification;
        this.showOngoingNotification = showOngoingNotification;
    }

    /**
     * Fixed stream version id. Changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -6537350483014732390L;
}
