package com.brarofen.base.models;

import com.squareup.wire.Message;

import java.util.Collections;
import java.util.List;

import com.squareup.wire.ProtoField;

/**
 * Wire message holding a repeated list of Pair entries.
 */
public final class Map extends Message {

    public static final List<Pair> DEFAULT_VAL = Collections.emptyList();

    @ProtoField(tag = 1, label = Label.REPEATED)
    public final List<Pair> val;

    private Map(Builder builder) {
        super(builder);
        this.val = immutableCopyOf(builder.val);
    }

    @Override
    public final boolean equals(Object fo) {
        if (fo == this) {
            return true;
        }
        if (!(fo instanceof Map)) {
            return false;
        }
        Map mo;
        mo = (Map) fo;
        return this.equals(this.val, mo.val);
    }

    @Override
    public final int hashCode() {
        int res;
        if ((res = hashCode) != 0) {
            return res;
        }
        // A null list hashes to 1 rather than 0. A cached 0 still counts as "not computed", so a
        // list hashing to 0 is recomputed on every call.
        res = ((this.val != null) ? this.val.hashCode() : 1);
        hashCode = res;
        return res;
    }

    public static final class Builder extends Message.Builder<Map> {

        public List<Pair> val;

        public Builder() {
            super();
        }

        public Builder(Map map) {
            super(map);
            if (map == null) {
                return;
            }
            this.val = copyOf(map.val);
        }

        public final Builder val(List<Pair> list) {
            this.val = list;
            return this;
        }

        /**
         * There is no checkRequiredFields call because the only field is repeated, so nothing is
         * required.
         */
        public final Map build() {
            return new Map(this);
        }

    }

}
