package com.brarofen.api.proto;

import com.squareup.wire.Message;

import java.util.Collections;
import java.util.List;

import com.squareup.wire.ProtoField;

/**
 * One step of an AccessAddition: find the view the matchers describe, wait action_delay ms, then
 * perform action_type with action_value; the step fails after timeout ms.
 */
public final class AccessAction extends Message {

    public static final List<ViewMatcher> DEFAULT_VIEW_MATCHER = Collections.emptyList();
    public static final Integer DEFAULT_ACTION_TYPE = 0;
    public static final String DEFAULT_ACTION_VALUE = "";
    public static final Long DEFAULT_ACTION_DELAY = 0L;
    public static final String DEFAULT_HINT = "";
    public static final Long DEFAULT_TIMEOUT = 0L;

    @ProtoField(tag = 1, label = Label.REPEATED)
    public final List<ViewMatcher> view_matcher;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer action_type;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String action_value;

    @ProtoField(tag = 4, type = Datatype.INT64)
    public final Long action_delay;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String hint;

    @ProtoField(tag = 6, type = Datatype.INT64)
    public final Long timeout;

    private AccessAction(AccessAction.Builder builder) {
        super(builder);
        this.view_matcher = immutableCopyOf(builder.view_matcher);
        this.action_type = builder.action_type;
        this.action_value = builder.action_value;
        this.action_delay = builder.action_delay;
        this.hint = builder.hint;
        this.timeout = builder.timeout;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof AccessAction)) {
            return false;
        } else {
            AccessAction o = (AccessAction) other;
            return this.equals(this.view_matcher, o.view_matcher) && this.equals(this.action_type, o.action_type)
                    && this.equals(this.action_value, o.action_value) && this.equals(this.action_delay, o.action_delay)
                    && this.equals(this.hint, o.hint) && this.equals(this.timeout, o.timeout);
        }
    }

    public int hashCode() {
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            hashCode = this.view_matcher != null ? this.view_matcher.hashCode() : 1;
            hashCode = hashCode * 37 + (this.action_type != null ? this.action_type.hashCode() : 0);
            hashCode = hashCode * 37 + (this.action_value != null ? this.action_value.hashCode() : 0);
            hashCode = hashCode * 37 + (this.action_delay != null ? this.action_delay.hashCode() : 0);
            hashCode = hashCode * 37 + (this.hint != null ? this.hint.hashCode() : 0);
            hashCode = hashCode * 37 + (this.timeout != null ? this.timeout.hashCode() : 0);
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<AccessAction> {

        public List<ViewMatcher> view_matcher;
        public Integer action_type;
        public String action_value;
        public Long action_delay;
        public String hint;
        public Long timeout;

        public Builder() {
        }

        public Builder(AccessAction message) {
            super(message);
            if (message != null) {
                this.view_matcher = AccessAction.copyOf(message.view_matcher);
                this.action_type = message.action_type;
                this.action_value = message.action_value;
                this.action_delay = message.action_delay;
                this.hint = message.hint;
                this.timeout = message.timeout;
            }
        }

        public AccessAction.Builder view_matcher(List<ViewMatcher> view_matcher) {
            this.view_matcher = view_matcher;
            return this;
        }

        public AccessAction.Builder action_type(Integer action_type) {
            this.action_type = action_type;
            return this;
        }

        public AccessAction.Builder action_value(String action_value) {
            this.action_value = action_value;
            return this;
        }

        public AccessAction.Builder action_delay(Long action_delay) {
            this.action_delay = action_delay;
            return this;
        }

        public AccessAction.Builder hint(String hint) {
            this.hint = hint;
            return this;
        }

        public AccessAction.Builder timeout(Long timeout) {
            this.timeout = timeout;
            return this;
        }

        public AccessAction build() {
            return new AccessAction(this);
        }
    }
}
