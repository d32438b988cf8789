/*
 * Carries a package name and a reason string as public final fields, set once at construction.
 */
package com.brarofen.ripple_framework.event;

public class DownloadIncompatibleEvent {
    public final String packageName;
    public final String reason;

    public DownloadIncompatibleEvent(String packageName, String reason) {
        this.packageName = packageName;
        this.reason = reason;
    }
}
