package com.brarofen.base.models;

import com.squareup.wire.Message;

import java.util.Collections;
import java.util.List;

import com.squareup.wire.ProtoField;

/**
 * Repeated bool at tag 1. Repeated fields have no required check, so build() skips it and val may
 * be left unset.
 */
public final class BaseBooleans extends Message {

    public static final List<Boolean> DEFAULT_VAL = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.BOOL, label = Message.Label.REPEATED)
    public final List<Boolean> val;

    private BaseBooleans(Builder builder) {
        super(builder);
        this.val = immutableCopyOf(builder.val);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof BaseBooleans)) {
            return false;
        }
        return equals(this.val, ((BaseBooleans)object).val);
    }

    @Override
    public final int hashCode() {
        int hashCode;
        if ((hashCode = this.hashCode) != 0) {
            return hashCode;
        }
        // A null list maps to 1, the same hash as an empty list under the List contract, so the
        // two collide. Because 1 is non-zero, it is cached after the first call.
        hashCode = this.val != null ? this.val.hashCode() : 1;
        this.hashCode = hashCode;
        return hashCode;
    }

    public static final class Builder
    extends Message.Builder<BaseBooleans> {
        public List<Boolean> val;

        public Builder() {
        }

        public Builder(BaseBooleans baseBooleans) {
            super(baseBooleans);
            if (baseBooleans == null) {
                return;
            }
            this.val = BaseBooleans.copyOf(baseBooleans.val);
        }

        /**
         * Keeps the caller's list reference as given, so edits to that list before build() are
         * seen by build().
         */
        public final Builder val(List<Boolean> val) {
            this.val = val;
            return this;
        }

        @Override
        public final BaseBooleans build() {
            return new BaseBooleans(this);
        }
    }

}
