package com.brarofen.base.models;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoField;

/**
 * Wraps one required double at tag 1. equals and hashCode look only at val.
 */
public final class BaseDouble extends Message {

    public static final Double DEFAULT_VAL = 0.0;

    @ProtoField(tag = 1, type = Message.Datatype.DOUBLE, label = Message.Label.REQUIRED)
    public final Double val;

    private BaseDouble(Builder builder) {
        super(builder);
        this.val = builder.val;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof BaseDouble)) {
            return false;
        }
        return equals(this.val, ((BaseDouble)object).val);
    }

    @Override
    public final int hashCode() {
        int hashCode;
        // Zero means not computed. 0.0 hashes to 0 and is recomputed on each call. -0.0 hashes to
        // Integer.MIN_VALUE, so the two values hash differently.
        if ((hashCode = this.hashCode) != 0) {
            return hashCode;
        }
        hashCode = this.val != null ? this.val.hashCode() : 0;
        this.hashCode = hashCode;
        return hashCode;
    }

    public static final class Builder
    extends Message.Builder<BaseDouble> {
        public Double val;

        public Builder() {
        }

        public Builder(BaseDouble baseDouble) {
            super(baseDouble);
            if (baseDouble == null) {
                return;
            }
            this.val = baseDouble.val;
        }

        public final Builder val(Double val) {
            this.val = val;
            return this;
        }

        @Override
        public final BaseDouble build() {
            // This check must run before construction, so a null val fails the build and no
            // message is produced.
            this.checkRequiredFields();
            return new BaseDouble(this);
        }
    }

}
