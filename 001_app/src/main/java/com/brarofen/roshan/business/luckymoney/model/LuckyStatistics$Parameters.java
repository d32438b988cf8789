/*
 * Share-link payload holding the ratio, the total envelope count and the sender count. toKey
 * encodes it as Gson JSON, then UTF-8 bytes, then Base64, and buildShareUrl uses the result as the
 * key.
 */
package com.brarofen.roshan.business.luckymoney.model;

import com.google.gson.JsonIOException;
import android.util.Base64;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

class LuckyStatistics$Parameters implements Serializable {
    private static final long serialVersionUID = -4850013661808256178L;
    // Field names are serialized as JSON keys.
    private final int p;
    private final int t;
    private final int n;

    LuckyStatistics$Parameters(int timeLevel, int totalEnvelopes, int senderCount) {
        this.p = timeLevel;
        this.t = totalEnvelopes;
        this.n = senderCount;
    }

    final String toKey() {
        try {
            // NO_WRAP (2) keeps the output on one line. For example, ratio 80 with 12 envelopes
            // and 3 senders becomes a JSON object with p 80, t 12 and n 3 before encoding; a
            // failure returns an empty string.
            return Base64.encodeToString(LuckyStatistics.GSON.toJson(this).getBytes("UTF-8"), 2);
        } catch (UnsupportedEncodingException | JsonIOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
