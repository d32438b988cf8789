/*
 * Wire protobuf message holding a repeated list of suggestion actions, built through its nested
 * Builder in the same way as the key-value list message.
 */
package com.brarofen.roshan.scene.storage.message;

import com.squareup.wire.Message;
import com.brarofen.photon.proto.SuggestionAction;

import java.util.List;

import com.squareup.wire.ProtoField;

public class SuggestionActionListMessage extends Message {

    @ProtoField(tag = 1, label = Label.REPEATED)
    public final List<SuggestionAction> action;

    private SuggestionActionListMessage(Builder builder) {
        super(builder);
        // The message keeps an unmodifiable copy, so it is detached from the builder's list.
        this.action = immutableCopyOf(builder.action);
    }

    public static final class Builder extends Message.Builder<SuggestionActionListMessage> {

        public List<SuggestionAction> action;

        public Builder() {
        }

        public Builder(SuggestionActionListMessage message) {
            super(message);
            if (message == null) return;
            // Copies the source list rather than sharing it.
            this.action = copyOf(message.action);
        }

        public Builder action(List<SuggestionAction> action) {
            // Fails fast on a list that contains null actions.
            this.action = checkForNulls(action);
            return this;
        }

        @Override
        public SuggestionActionListMessage build() {
            checkRequiredFields();
            return new SuggestionActionListMessage(this);
        }

    }
}
