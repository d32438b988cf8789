package com.brarofen.common.ads;

/**
 * Ad format. NONE means no ad is shown.
 */
public enum AdType {
    // 无广告
    NONE,
    // 横幅广告
    BANNER,
    APP_WALL,
    // 开屏广告
    SPLASH,
    // 弹窗广告
    POPUP,

    NATIVE;
}
