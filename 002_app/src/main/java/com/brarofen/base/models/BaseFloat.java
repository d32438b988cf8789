package com.brarofen.base.models;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoField;

/**
 * Wraps one required float at tag 1. equals and hashCode look only at val.
 */
public final class BaseFloat extends Message {

    public static final Float DEFAULT_VAL = 0.0f;

    @ProtoField(tag = 1, type = Message.Datatype.FLOAT, label = Message.Label.REQUIRED)
    public final Float val;

    private BaseFloat(Builder builder) {
        super(builder);
        this.val = builder.val;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof BaseFloat)) {
            return false;
        }
        return equals(this.val, ((BaseFloat)object).val);
    }

    @Override
    public final int hashCode() {
        int hashCode;
        // Zero means not computed. 0.0f hashes to 0 and is recomputed on each call. 1.0f hashes to
        // its bit pattern, 1065353216, and is cached.
        if ((hashCode = this.hashCode) != 0) {
            return hashCode;
        }
        hashCode = this.val != null ? this.val.hashCode() : 0;
        this.hashCode = hashCode;
        return hashCode;
    }

    public static final class Builder
    extends Message.Builder<BaseFloat> {
        public Float val;

        public Builder() {
        }

        public Builder(BaseFloat baseFloat) {
            super(baseFloat);
            if (baseFloat == null) {
                return;
            }
            this.val = baseFloat.val;
        }

        public final Builder val(Float val) {
            this.val = val;
            return this;
        }

        @Override
        public final BaseFloat build() {
            // This check must run before construction, so a null val fails the build and no
            // message is produced.
            this.checkRequiredFields();
            return new BaseFloat(this);
        }
    }

}
