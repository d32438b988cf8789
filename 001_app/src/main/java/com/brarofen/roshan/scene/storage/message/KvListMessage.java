/*
 * Wire protobuf message carrying a repeated field of key-value entries; instances are made only
 * through the nested Builder, whose build() copies the builder's list into the message.
 */
package com.brarofen.roshan.scene.storage.message;

import com.squareup.wire.Message;
import com.brarofen.photon.proto.KeyValueEntry;

import java.util.List;

import com.squareup.wire.ProtoField;

/**
 * Message that contains a list of key value pairs.
 */
public class KvListMessage extends Message {
    /**
     * The list of entries.
     */
    @ProtoField(tag = 1, label = Label.REPEATED)
    public final List<KeyValueEntry> entry;

    /** Ctor. */
    private KvListMessage(Builder builder) {
        super(builder);
        // Taking an unmodifiable copy means later edits to the builder's list do not reach the
        // built message.
        this.entry = immutableCopyOf(builder.entry);
    }

    /** Builder of KvListMessage. */
    public static final class Builder extends Message.Builder<KvListMessage> {
        /** Similar to {@link com.brarofen.roshan.scene.storage.message.KvListMessage#entry}. */
        public List<KeyValueEntry> entry;

        /** Ctor. */
        public Builder() {
        }

        /** Ctor. */
        public Builder(KvListMessage message) {
            super(message);
            if (message == null) return;
            // Copies the source message's list so that editing this builder leaves the source
            // message unchanged.
            this.entry = copyOf(message.entry);
        }

        public Builder entry(List<KeyValueEntry> entry) {
            // checkForNulls rejects a list that contains null elements.
            this.entry = checkForNulls(entry);
            return this;
        }

        @Override
        public KvListMessage build() {
            checkRequiredFields();
            return new KvListMessage(this);
        }
    }

}
