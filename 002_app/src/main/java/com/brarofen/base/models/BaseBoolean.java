package com.brarofen.base.models;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoField;

/**
 * Wraps one required bool at tag 1. equals and hashCode look only at val.
 */
public final class BaseBoolean extends Message {

    public static final Boolean DEFAULT_VAL = Boolean.valueOf(false);

    @ProtoField(tag = 1, type = Message.Datatype.BOOL, label = Message.Label.REQUIRED)
    public final Boolean val;

    private BaseBoolean(Builder builder) {
        super(builder);
        this.val = builder.val;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof BaseBoolean)) {
            return false;
        }
        return equals(this.val, ((BaseBoolean)object).val);
    }

    @Override
    public final int hashCode() {
        int cached;
        // Zero means the hash is not yet computed. true hashes to 1231 and false to 1237, so after
        // the first call the value stays cached.
        if ((cached = this.hashCode) != 0) {
            return cached;
        }
        int hashCode = this.val != null ? this.val.hashCode() : 0;
        this.hashCode = hashCode;
        return hashCode;
    }

    public static final class Builder
    extends Message.Builder<BaseBoolean> {
        public Boolean val;

        public Builder() {
        }

        public Builder(BaseBoolean baseBoolean) {
            super(baseBoolean);
            if (baseBoolean == null) {
                return;
            }
            this.val = baseBoolean.val;
        }

        public final Builder val(Boolean val) {
            this.val = val;
            return this;
        }

        @Override
        public final BaseBoolean build() {
            // This check must run before construction, so a builder with a null val fails here and
            // no message is produced.
            this.checkRequiredFields();
            return new BaseBoolean(this);
        }
    }

}
