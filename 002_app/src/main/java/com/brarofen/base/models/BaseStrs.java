package com.brarofen.base.models;

import com.squareup.wire.Message;

import java.util.Collections;
import java.util.List;

import com.squareup.wire.ProtoField;

/**
 * Repeated string at tag 1. Repeated fields have no required check, so build() skips it and val
 * may be left unset.
 */
public final class BaseStrs extends Message {

    public static final List<String> DEFAULT_VAL = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REPEATED)
    public final List<String> val;

    private BaseStrs(Builder builder) {
        super(builder);
        this.val = immutableCopyOf(builder.val);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof BaseStrs)) {
            return false;
        }
        return equals(this.val, ((BaseStrs)object).val);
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
    extends Message.Builder<BaseStrs> {
        public List<String> val;

        public Builder() {
        }

        public Builder(BaseStrs baseStrs) {
            super(baseStrs);
            if (baseStrs == null) {
                return;
            }
            this.val = BaseStrs.copyOf(baseStrs.val);
        }

        /**
         * Keeps the caller's list reference as given, so edits to that list before build() are
         * seen by build().
         */
        public final Builder val(List<String> val) {
            this.val = val;
            return this;
        }

        @Override
        public final BaseStrs build() {
            return new BaseStrs(this);
        }
    }

}
