/*
 * One sender's display name and count, placed in GroupParam's list and serialized by Gson under
 * the keys n and m.
 */
package com.brarofen.roshan.business.luckymoney.model;

import java.io.Serializable;

class LuckyStatistics$SenderParam implements Serializable {

    private static final long serialVersionUID = -2128346843040945858L;
    // Field names are serialized as JSON keys.
    private final String n;
    private final int m;

    LuckyStatistics$SenderParam(String senderName, int amount) {
        this.n = senderName;
        this.m = amount;
    }

}
