package com.brarofen.base.models;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoField;
import com.squareup.wire.ByteString;

/**
 * Bytes at tag 1 with no label, so val is optional. build() runs no required check, and val may be
 * null.
 */
public final class BaseBytes extends Message {

    public static final ByteString DEFAULT_VAL = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString val;

    /**
     * DEFAULT_VAL is never substituted, so an unset val stays null and hashes to 0.
     */
    private BaseBytes(Builder builder) {
        super(builder);
        this.val = builder.val;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof BaseBytes)) {
            return false;
        }
        return equals(this.val, ((BaseBytes)object).val);
    }

    @Override
    public final int hashCode() {
        int hashCode;
        // Zero doubles as "not computed", so a val hashing to 0 is recomputed on every call, with
        // the same result.
        if ((hashCode = this.hashCode) != 0) {
            return hashCode;
        }
        hashCode = this.val != null ? this.val.hashCode() : 0;
        this.hashCode = hashCode;
        return hashCode;
    }

	public static final class Builder extends Message.Builder<BaseBytes> {
        public ByteString val;

        public Builder() {
        }

        public Builder(BaseBytes baseBytes) {
            super(baseBytes);
            if (baseBytes == null) {
                return;
            }
            this.val = baseBytes.val;
        }

        public final Builder val(ByteString val) {
            this.val = val;
            return this;
        }

        @Override
        public final BaseBytes build() {
            return new BaseBytes(this);
        }
    }

}
