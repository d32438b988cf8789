package com.brarofen.base.models;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoField;

/**
 * Wraps one required int32 at tag 1. equals and hashCode look only at val.
 */
public final class BaseInt extends Message {

    public static final Integer DEFAULT_VAL = 0;

    @ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
    public final Integer val;

    private BaseInt(Builder builder) {
        super(builder);
        this.val = builder.val;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof BaseInt)) {
            return false;
        }
        return equals(this.val, ((BaseInt)object).val);
    }

    @Override
    public final int hashCode() {
        int hashCode;
        // An Integer hashes to its own value. So val 0 hashes to 0 and is recomputed on each call,
        // while val 7 caches 7.
        if ((hashCode = this.hashCode) != 0) {
            return hashCode;
        }
        hashCode = this.val != null ? this.val.hashCode() : 0;
        this.hashCode = hashCode;
        return hashCode;
    }

    public static final class Builder
    extends Message.Builder<BaseInt> {
        public Integer val;

        public Builder() {
        }

        public Builder(BaseInt baseInt) {
            super(baseInt);
            if (baseInt == null) {
                return;
            }
            this.val = baseInt.val;
        }

        public final Builder val(Integer val) {
            this.val = val;
            return this;
        }

        @Override
        public final BaseInt build() {
            // This check must run before construction, so a null val fails the build and no
            // message is produced.
            this.checkRequiredFields();
            return new BaseInt(this);
        }
    }

}
