package com.brarofen.base.models;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoField;

/**
 * Wraps one required int64 at tag 1. equals and hashCode look only at val.
 */
public final class BaseLong extends Message {

    public static final Long DEFAULT_VAL = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.INT64, label = Message.Label.REQUIRED)
    public final Long val;

    private BaseLong(Builder builder) {
        super(builder);
        this.val = builder.val;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof BaseLong)) {
            return false;
        }
        return equals(this.val, ((BaseLong)object).val);
    }

    @Override
    public final int hashCode() {
        int hashCode;
        // A Long hash folds the high word into the low one, so 4294967296L hashes to 1. 0L hashes
        // to 0 and is recomputed on each call.
        if ((hashCode = this.hashCode) != 0) {
            return hashCode;
        }
        hashCode = this.val != null ? this.val.hashCode() : 0;
        this.hashCode = hashCode;
        return hashCode;
    }

    public static final class Builder
    extends Message.Builder<BaseLong> {
        public Long val;

        public Builder() {
        }

        public Builder(BaseLong baseLong) {
            super(baseLong);
            if (baseLong == null) {
                return;
            }
            this.val = baseLong.val;
        }

        public final Builder val(Long val) {
            this.val = val;
            return this;
        }

        @Override
        public final BaseLong build() {
            // This check must run before construction, so a null val fails the build and no
            // message is produced.
            this.checkRequiredFields();
            return new BaseLong(this);
        }
    }

}
