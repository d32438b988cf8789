package com.brarofen.base.models;

import com.squareup.wire.Message;

import com.squareup.wire.ByteString;
import com.squareup.wire.ProtoField;

/**
 * Wire message with one required bytes field; instances are created only through Builder.
 */
public final class JPEG extends Message {

    public static final ByteString DEFAULT_CONTENT = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES, label = Label.REQUIRED)
    public final ByteString content;

    private JPEG(Builder builder) {
        super(builder);
        this.content = builder.content;
    }

    @Override
    public final boolean equals(Object fo) {
        if (fo == this) {
            return true;
        }
        if (!(fo instanceof JPEG)) {
            return false;
        }
        JPEG mo;
        mo = (JPEG) fo;
        return this.equals(this.content, mo.content);
    }

    @Override
    public final int hashCode() {
        int res;
        // A cached 0 means "not computed yet", so content whose hash is 0 is recomputed on every
        // call.
        if ((res = hashCode) != 0) {
            return res;
        }
        // Null content hashes to 0.
        res = ((this.content != null) ? this.content.hashCode() : 0);
        hashCode = res;
        return res;
    }

    public static final class Builder extends Message.Builder<JPEG> {

        public ByteString content;

        public Builder() {
            super();
        }

        public Builder(JPEG jpeg) {
            super(jpeg);
            if (jpeg == null) {
                return;
            }
            this.content = jpeg.content;
        }

        public final Builder content(ByteString byteString) {
            this.content = byteString;
            return this;
        }

        public final JPEG build() {
            // Throws when content was never set, because the field is labelled REQUIRED.
            this.checkRequiredFields();
            return new JPEG(this);
        }

    }

}
