package com.brarofen.api.proto;

import com.squareup.wire.Message;

import java.util.Collections;
import java.util.List;

import com.squareup.wire.ProtoField;

/**
 * Steps an accessibility engine performs in another app's screens: an ordered list of actions and
 * a hint shown over the whole run.
 */
public final class AccessAddition extends Message {

    public static final List<AccessAction> DEFAULT_ACCESS_ACTION = Collections.emptyList();
    public static final String DEFAULT_OVERALL_HINT = "";

    @ProtoField(tag = 1, label = Label.REPEATED)
    public final List<AccessAction> access_action;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String overall_hint;

    private AccessAddition(AccessAddition.Builder builder) {
        super(builder);
        this.access_action = immutableCopyOf(builder.access_action);
        this.overall_hint = builder.overall_hint;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof AccessAddition)) {
            return false;
        } else {
            AccessAddition o = (AccessAddition) other;
            return this.equals(this.access_action, o.access_action) && this.equals(this.overall_hint, o.overall_hint);
        }
    }

    public int hashCode() {
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            hashCode = (this.access_action != null ? this.access_action.hashCode() : 1) * 37
                    + (this.overall_hint != null ? this.overall_hint.hashCode() : 0);
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<AccessAddition> {

        public List<AccessAction> access_action;
        public String overall_hint;

        public Builder() {
        }

        public Builder(AccessAddition message) {
            super(message);
            if (message != null) {
                this.access_action = AccessAddition.copyOf(message.access_action);
                this.overall_hint = message.overall_hint;
            }
        }

        public AccessAddition.Builder access_action(List<AccessAction> access_action) {
            this.access_action = access_action;
            return this;
        }

        public AccessAddition.Builder overall_hint(String overall_hint) {
            this.overall_hint = overall_hint;
            return this;
        }

        public AccessAddition build() {
            return new AccessAddition(this);
        }
    }
}
