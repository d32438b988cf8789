/*
 * Group payload for a share link. toKey turns it into JSON with LuckyStatistics' shared Gson,
 * encodes that as UTF-8, then Base64, and buildGroupShareUrl inserts the result as the key
 * parameter.
 */
package com.brarofen.roshan.business.luckymoney.model;

import com.google.gson.JsonIOException;
import android.util.Base64;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.List;

class LuckyStatistics$GroupParam implements Serializable {

    private static final long serialVersionUID = -605916878789159249L;
    // Field names are serialized as JSON keys.
    private final String g;
    private final int t;
    private final int p;
    /**
     * Serialized as a JSON array of sender objects under the key list.
     */
    private final List<LuckyStatistics$SenderParam> list;

    LuckyStatistics$GroupParam(String groupName, int totalCount, int participantCount, List<LuckyStatistics$SenderParam> list) {
        this.g = groupName;
        this.t = totalCount;
        this.p = participantCount;
        this.list = list;
    }

    final String toKey() {
        try {
            // Flag 2 is Base64.NO_WRAP, so the key has no line breaks. On an encoding or Gson I/O
            // failure the stack trace is printed and an empty key is returned.
            return Base64.encodeToString(LuckyStatistics.GSON.toJson(this).getBytes("UTF-8"), 2);
        } catch (UnsupportedEncodingException | JsonIOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
