/*
 * Maps AdPosition values to placement id strings, filled in the constructor with one id for
 * DEFAULT, ARTICLE and TIMELINE.
 */
package com.brarofen.roshan.application;

import com.brarofen.common.ads.AdPosition;

import java.util.HashMap;

final class Consts$1 extends HashMap<AdPosition, String> {
    Consts$1() {
        put(AdPosition.DEFAULT, "YOUR_AD_PLACEMENT_ID");
        put(AdPosition.ARTICLE, "YOUR_AD_PLACEMENT_ID");
        put(AdPosition.TIMELINE, "YOUR_AD_PLACEMENT_ID");
    }
}
