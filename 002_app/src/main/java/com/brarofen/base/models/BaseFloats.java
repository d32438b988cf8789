package com.brarofen.base.models;

import com.squareup.wire.Message;

import java.util.Collections;
import java.util.List;

import com.squareup.wire.ProtoField;

/**
 * Repeated float at tag 1. Repeated fields have no required check, so build() skips it and val may
 * be left unset.
 */
public final class BaseFloats extends Message {

    public static final List<Float> DEFAULT_VAL = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.FLOAT, label = Message.Label.REPEATED)
    public final List<Float> val;

    private BaseFloats(Builder builder) {
        super(builder);
        this.val = immutableCopyOf(builder.val);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof BaseFloats)) {
            return false;
        }
        return equals(this.val, ((BaseFloats)object).val);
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
    extends Message.Builder<BaseFloats> {
        public List<Float> val;

        public Builder() {
        }

        public Builder(BaseFloats baseFloats) {
            super(baseFloats);
            if (baseFloats == null) {
                return;
            }
            this.val = BaseFloats.copyOf(baseFloats.val);
        }

        /**
         * Keeps the caller's list reference as given, so edits to that list before build() are
         * seen by build().
         */
        public final Builder val(List<Float> val) {
            this.val = val;
            return this;
        }

        @Override
        public final BaseFloats build() {
            return new BaseFloats(this);
        }
    }

}
