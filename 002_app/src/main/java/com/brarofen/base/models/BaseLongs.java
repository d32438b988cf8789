package com.brarofen.base.models;

import com.squareup.wire.Message;

import java.util.Collections;
import java.util.List;

import com.squareup.wire.ProtoField;

/**
 * Repeated int64 at tag 1. Repeated fields have no required check, so build() skips it and val may
 * be left unset.
 */
public final class BaseLongs extends Message {

    public static final List<Long> DEFAULT_VAL = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.INT64, label = Message.Label.REPEATED)
    public final List<Long> val;

    private BaseLongs(Builder builder) {
        super(builder);
        this.val = immutableCopyOf(builder.val);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof BaseLongs)) {
            return false;
        }
        return equals(this.val, ((BaseLongs)object).val);
    }

    @Override
    public final int hashCode() {
        int hashCode;
        if ((hashCode = this.hashCode) != 0) {
            return hashCode;
        }
        // A null list maps to 1, the hash of an empty list, so null and empty collide. Because 1
        // is non-zero, it stays cached.
        hashCode = this.val != null ? this.val.hashCode() : 1;
        this.hashCode = hashCode;
        return hashCode;
    }

    public static final class Builder
    extends Message.Builder<BaseLongs> {
        public List<Long> val;

        public Builder() {
        }

        public Builder(BaseLongs baseLongs) {
            super(baseLongs);
            if (baseLongs == null) {
                return;
            }
            this.val = BaseLongs.copyOf(baseLongs.val);
        }

        /**
         * Keeps the caller's list reference as given, so edits to that list before build() are
         * seen by build().
         */
        public final Builder val(List<Long> val) {
            this.val = val;
            return this;
        }

        @Override
        public final BaseLongs build() {
            return new BaseLongs(this);
        }
    }

}
