package com.brarofen.common.ads;

/**
 * Ad network that supplies an ad. NONE means no provider.
 */
public enum AdProvider {
    //none
    NONE,
    //自动联网广告
    AUTOWIFI,
    //腾讯广告
    GDT,
    //百度广告联盟
    BAIDU,
    //百通广告联盟
    BAITONG,
    SMARTMAD,
    DOMOB,
    //豌豆荚底层广告
    WANDOUJIA,
    //东方广告联盟
    DONGFANG;
}
