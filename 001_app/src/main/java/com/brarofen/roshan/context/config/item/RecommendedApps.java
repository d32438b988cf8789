/*
 * Immutable record of one online-config entry: a name, type, priority, intent string, icon, titles
 * in two languages and a list of AppItem entries, all fixed by the constructor and read through
 * public final fields.
 */
package com.brarofen.roshan.context.config.item;

import java.util.List;

public class RecommendedApps implements OnlineConfigItem {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 100203428930625751L;

    public static final String LIST = "List";
    public static final String ACTION = "Action";

    public final String name;
    public final String type;
    public final int priority;

    public final String intent;

    public final String icon;

    public final String titleZH;
    public final String titleEN;

    public final List<AppItem> list;

    public RecommendedApps(String name, String type, int priority,
            String intent, String icon, String titleZH, String titleEN,
            List<AppItem> list) {
        this.name = name;
        this.type = type;
        this.priority = priority;
        this.intent = intent;
        this.icon = icon;
        this.titleZH = titleZH;
        this.titleEN = titleEN;
        // The list reference is stored as given, so the field is final but its contents can still
        // change through the caller's reference.
        this.list = list;
    }

}
