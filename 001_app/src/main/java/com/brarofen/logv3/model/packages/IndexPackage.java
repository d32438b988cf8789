/*
 * Immutable protobuf message holding one optional int32 index under tag 1, created through the
 * nested Builder and compared and hashed by that single field.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class IndexPackage extends Message {

    /**
     * The constructor does not apply this default, so an unset index stays null.
     */
    public static final Integer DEFAULT_INDEX = 0;
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer index;

    private IndexPackage(Builder builder) {
        super(builder);
        this.index = builder.index;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        // An object of another message type with the same index, even a SubIndexPackage, is not
        // equal.
        if (!(o instanceof IndexPackage)) return false;
        IndexPackage other = (IndexPackage) o;
        return equals(index, other.index);
    }

    @Override
    public final int hashCode() {
        // The cached hash equals index.hashCode(), so index 5 hashes to 5; a null or zero index
        // gives 0, which is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = index != null ? index.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<IndexPackage> {
        public Integer index;

        public Builder() {
        }

        public Builder(IndexPackage message) {
            super(message);
            if (message == null) return;
            this.index = message.index;
        }

        public final Builder index(Integer index) {
            this.index = index;
            return this;
        }

        @Override
        public final IndexPackage build() {
            return new IndexPackage(this);
        }
    }
}
