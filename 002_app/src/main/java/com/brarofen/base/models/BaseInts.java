package com.brarofen.base.models;

import com.squareup.wire.Message;

import java.util.Collections;
import java.util.List;

import com.squareup.wire.ProtoField;

/**
 * Repeated int32 at tag 1. Repeated fields have no required check, so build() skips it and val may
 * be left unset.
 */
public final class BaseInts extends Message {

    public static final List<Integer> DEFAULT_VAL = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
    public final List<Integer> val;

    private BaseInts(Builder builder) {
        super(builder);
        this.val = immutableCopyOf(builder.val);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof BaseInts)) {
            return false;
        }
        return equals(this.val, ((BaseInts)object).val);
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
    extends Message.Builder<BaseInts> {
        public List<Integer> val;

        public Builder() {
        }

        public Builder(BaseInts baseInts) {
            super(baseInts);
            if (baseInts == null) {
                return;
            }
            this.val = BaseInts.copyOf(baseInts.val);
        }

        /**
         * Keeps the caller's list reference as given, so edits to that list before build() are
         * seen by build().
         */
        public final Builder val(List<Integer> val) {
            this.val = val;
            return this;
        }

        @Override
        public final BaseInts build() {
            return new BaseInts(this);
        }
    }

}
