/*
 * Immutable protobuf message carrying one optional int32 index under tag 1, created through the
 * nested Builder and compared and hashed by that field alone.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SubIndexPackage extends Message {

    /**
     * The constructor does not apply this default, so an index left unset on the builder stays
     * null.
     */
    public static final Integer DEFAULT_INDEX = 0;
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer index;

    private SubIndexPackage(Builder builder) {
        super(builder);
        this.index = builder.index;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        // Being a different type, an IndexPackage with the same index is never equal to this
        // message.
        if (!(o instanceof SubIndexPackage)) return false;
        SubIndexPackage other = (SubIndexPackage) o;
        return equals(index, other.index);
    }

    @Override
    public final int hashCode() {
        // Cached in the inherited hashCode field; index 7 hashes to 7, while a null or zero index
        // yields 0 and is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = index != null ? index.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SubIndexPackage> {
        public Integer index;

        public Builder() {
        }

        public Builder(SubIndexPackage message) {
            super(message);
            if (message == null) return;
            this.index = message.index;
        }

        public final Builder index(Integer index) {
            this.index = index;
            return this;
        }

        @Override
        public final SubIndexPackage build() {
            return new SubIndexPackage(this);
        }
    }
}
