package com.brarofen.api.proto;

import com.squareup.wire.Message;

import java.util.Collections;
import java.util.List;

import com.squareup.wire.ProtoField;
import com.squareup.wire.ProtoEnum;

/**
 * Immutable message that pairs one required match type with any number of string match values,
 * created only through its Builder.
 */
public final class ViewMatcher extends Message {

    public static final MatchType DEFAULT_MATCH_TYPE = MatchType.TEXT;
    public static final List<String> DEFAULT_MATCH_VALUE = Collections.emptyList();
    @ProtoField(tag = 1, type = Datatype.ENUM, label = Label.REQUIRED)
    public final MatchType match_type;

    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REPEATED)
    public final List<String> match_value;

    private ViewMatcher(ViewMatcher.Builder builder) {
        super(builder);
        this.match_type = builder.match_type;
        // The builder's list is copied into an unmodifiable list, so later edits to that list
        // don't change this message.
        this.match_value = immutableCopyOf(builder.match_value);
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof ViewMatcher)) {
            return false;
        } else {
            ViewMatcher o = (ViewMatcher)other;
            return this.equals(this.match_type, o.match_type) && this.equals(this.match_value, o.match_value);
        }
    }

    public int hashCode() {
        // A cached value of 0 means not yet computed; a hash that really works out to 0 is
        // computed again on each call.
        int hashCode = this.hashCode;
        if(hashCode == 0) {
            // A missing list counts as 1 and a missing type as 0, so a matcher with neither hashes
            // to 0 * 37 + 1 = 1.
            hashCode = ((this.match_type != null?this.match_type.hashCode():0) * 37 + (this.match_value != null?this.match_value.hashCode():1));
            this.hashCode = hashCode;
        }

        return hashCode;
    }

    /**
     * Each constant carries the number written on the wire, returned by getValue(), rather than
     * its ordinal.
     */
    public static enum MatchType implements ProtoEnum {
        TEXT(0),
        VIEWID(1),
        CONTENT_DESCRIPTION(2),
        INDEX(3),
        LIST_ITEM_BY_TEXT(4),
        CLASS_NAME(5),
        CHILD_CLASS_NAME(6);

        private final int value;

        private MatchType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ViewMatcher> {

        public MatchType match_type;
        public List<String> match_value;

        public Builder() {
        }

        public Builder(ViewMatcher message) {
            super(message);
            if(message != null) {
                this.match_type = message.match_type;
                // The builder gets its own copy of the values, so editing it leaves the source
                // message unchanged.
                this.match_value = ViewMatcher.copyOf(message.match_value);
            }
        }

        public ViewMatcher.Builder match_type(MatchType match_type) {
            this.match_type = match_type;
            return this;
        }

        public ViewMatcher.Builder match_value(List<String> match_value) {
            // Wire's check rejects a list that holds a null element before it is stored.
            this.match_value = checkForNulls(match_value);
            return this;
        }

        public ViewMatcher build() {
            // Fails when the required match_type was never set.
            this.checkRequiredFields();
            return new ViewMatcher(this);
        }
    }
}
