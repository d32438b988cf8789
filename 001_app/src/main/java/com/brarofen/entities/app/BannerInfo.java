/*
 * Holds one banner entry with a type, alias, optional linked app, image, title and URL, all
 * exposed through getters only; getBanner and getBannerImageUrl return the same field.
 */
package com.brarofen.entities.app;

import java.io.Serializable;

public class BannerInfo implements Serializable {
    
    private int type;
    private String alias;
    private AppLiteInfo app;
    private String banner;
    private String title;
    private String url;
    
    public int getType() {
        return type;
    }
    public String getAppSpecialAlias() {
        return alias;
    }
    public AppLiteInfo getApp() {
        return app;
    }
    public String getBanner() {
        return banner;
    }
    public String getTitle() {
        return title;
    }
    public String getUrl() {
        return url;
    }
    public String getBannerImageUrl() {
        return banner;
    }

}
