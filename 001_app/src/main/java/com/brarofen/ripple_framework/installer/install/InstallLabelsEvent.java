/*
 * Holds the label strings of an install event; a null list becomes a new empty ArrayList, so
 * getLabels never returns null, while a non-null list is kept as the same instance the caller
 * passed.
 */
package com.brarofen.ripple_framework.installer.install;

import java.util.ArrayList;
import java.util.List;

public class InstallLabelsEvent {

    private List<String> labels;

    public InstallLabelsEvent(List<String> labels) {
        if (labels != null) {
            this.labels = labels;
        } else {
            this.labels = new ArrayList<>();
        }
    }

    public List<String> getLabels() {
        return labels;
    }
}
