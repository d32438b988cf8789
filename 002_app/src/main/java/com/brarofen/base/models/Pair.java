package com.brarofen.base.models;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoField;

/**
 * Holds two required strings: key at tag 1 and value at tag 2. Both take part in equals and
 * hashCode.
 */
public final class Pair extends Message {

    public static final String DEFAULT_KEY = "";
    public static final String DEFAULT_VALUE = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String key;

    @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String value;

    private Pair(Builder builder) {
        super(builder);
        this.key = builder.key;
        this.value = builder.value;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair)object;
        return equals(this.key, pair.key) && equals(this.value, pair.value);
    }

    @Override
    public final int hashCode() {
        int hashCode;
        // Zero means not computed. The hash is the key hash times 37 plus the value hash, wrapping
        // on int overflow. With key "a" (97) and value "b" (98) this gives 97*37+98 = 3687.
        // Swapped, it gives 3723.
        if ((hashCode = this.hashCode) == 0) {
            hashCode = (this.key != null ? this.key.hashCode() : 0) * 37 + (this.value != null ? this.value.hashCode() : 0);
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    public static final class Builder
    extends Message.Builder<Pair> {
        public String key;
        public String value;

        public Builder() {
        }

        public Builder(Pair pair) {
            super(pair);
            if (pair == null) {
                return;
            }
            this.key = pair.key;
            this.value = pair.value;
        }

        public final Builder key(String key) {
            this.key = key;
            return this;
        }

        public final Builder value(String value) {
            this.value = value;
            return this;
        }

        @Override
        public final Pair build() {
            // Fails if either key or value is null, before any Pair is created.
            this.checkRequiredFields();
            return new Pair(this);
        }
    }

}
