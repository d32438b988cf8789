package com.brarofen.common.ads;

/**
 * Where an ad is placed. ARTICLE and TIMELINE name specific slots.
 */
public enum AdPosition {
    DEFAULT,
    //文章详情页
    ARTICLE,
    //timeline newsfeed广告位
    TIMELINE;
}
