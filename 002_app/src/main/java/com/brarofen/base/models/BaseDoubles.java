package com.brarofen.base.models;

import com.squareup.wire.Message;

import java.util.Collections;
import java.util.List;

import com.squareup.wire.ProtoField;

/**
 * Repeated double at tag 1. Repeated fields have no required check, so build() skips it and val
 * may be left unset.
 */
public final class BaseDoubles extends Message {

    public static final List<Double> DEFAULT_VAL = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.DOUBLE, label = Message.Label.REPEATED)
    public final List<Double> val;

    private BaseDoubles(Builder builder) {
        super(builder);
        this.val = immutableCopyOf(builder.val);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof BaseDoubles)) {
            return false;
        }
        return equals(this.val, ((BaseDoubles)object).val);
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
    extends Message.Builder<BaseDoubles> {
        public List<Double> val;

        public Builder() {
        }

        public Builder(BaseDoubles baseDoubles) {
            super(baseDoubles);
            if (baseDoubles == null) {
                return;
            }
            this.val = BaseDoubles.copyOf(baseDoubles.val);
        }

        /**
         * Keeps the caller's list reference as given, so edits to that list before build() are
         * seen by build().
         */
        public final Builder val(List<Double> val) {
            this.val = val;
            return this;
        }

        @Override
        public final BaseDoubles build() {
            return new BaseDoubles(this);
        }
    }

}
