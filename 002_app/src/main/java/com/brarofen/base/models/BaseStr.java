package com.brarofen.base.models;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoField;

/**
 * String at tag 1 with no label, so val is optional. build() runs no required check, and val may
 * be null.
 */
public final class BaseStr extends Message {

    public static final String DEFAULT_VAL = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String val;

    /**
     * DEFAULT_VAL is never substituted, so an unset val stays null and hashes to 0.
     */
    private BaseStr(Builder builder) {
        super(builder);
        this.val = builder.val;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof BaseStr)) {
            return false;
        }
        return equals(this.val, ((BaseStr)object).val);
    }

    @Override
    public final int hashCode() {
        int hashCode;
        // Zero means not computed, so any val hashing to 0 is recomputed on every call, with the
        // same result.
        if ((hashCode = this.hashCode) != 0) {
            return hashCode;
        }
        hashCode = this.val != null ? this.val.hashCode() : 0;
        this.hashCode = hashCode;
        return hashCode;
    }

    public static final class Builder
    extends Message.Builder<BaseStr> {
        public String val;

        public Builder() {
        }

        public Builder(BaseStr baseStr) {
            super(baseStr);
            if (baseStr == null) {
                return;
            }
            this.val = baseStr.val;
        }

        public final Builder val(String val) {
            this.val = val;
            return this;
        }

        @Override
        public final BaseStr build() {
            return new BaseStr(this);
        }
    }

}
