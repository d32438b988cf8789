package com.brarofen.base.models;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoField;
import com.squareup.wire.ByteString;

/**
 * Holds required bytes at tag 1 in content. Equality and hash depend only on content.
 */
public final class Bitmap extends Message {

    public static final ByteString DEFAULT_CONTENT = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
    public final ByteString content;

    /**
     * DEFAULT_CONTENT is never substituted. build() rejects an unset content before this
     * constructor runs.
     */
    private Bitmap(Builder builder) {
        super(builder);
        this.content = builder.content;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof Bitmap)) {
            return false;
        }
        return equals(this.content, ((Bitmap)object).content);
    }

    @Override
    public final int hashCode() {
        int hashCode;
        // Zero means not computed, so content hashing to 0 is recomputed on each call, with the
        // same result.
        if ((hashCode = this.hashCode) != 0) {
            return hashCode;
        }
        hashCode = this.content != null ? this.content.hashCode() : 0;
        this.hashCode = hashCode;
        return hashCode;
    }

	public static final class Builder extends Message.Builder<Bitmap> {
        public ByteString content;

        public Builder() {
        }

        public Builder(Bitmap bitmap) {
            super(bitmap);
            if (bitmap == null) {
                return;
            }
            this.content = bitmap.content;
        }

        public final Builder content(ByteString content) {
            this.content = content;
            return this;
        }

        @Override
        public final Bitmap build() {
            // This check must run before construction, or a Bitmap with null content could be
            // built.
            this.checkRequiredFields();
            return new Bitmap(this);
        }
    }

}
