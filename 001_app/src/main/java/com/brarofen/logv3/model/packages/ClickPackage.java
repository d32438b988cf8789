/*
 * Immutable protobuf message for one click record, with eight optional fields under tags 1 to 8:
 * six strings, an int32 index and a nested UrlPackage. Instances come only from the nested
 * Builder, whose public fields the private constructor copies into final fields. Equality compares
 * all eight fields, and the hash is computed once and then cached on the instance.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ClickPackage extends Message {

    /**
     * Default values declared next to the fields; the constructor never substitutes them, so a
     * field left unset on the builder stays null.
     */
    public static final String DEFAULT_ELEMENT = "";
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_ACTION = "";
    public static final String DEFAULT_MODULE = "";
    public static final Integer DEFAULT_INDEX = 0;
    public static final String DEFAULT_FROM_CLICK = "";
    public static final String DEFAULT_REFER = "";
    /**
     * The tag numbers are each field's identity on the wire; renumbering one stops older encoded
     * data from decoding into that field.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String element;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String title;
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String action;
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String module;
    /**
     * With no datatype given, this field is encoded as the nested UrlPackage message.
     */
    @ProtoField(tag = 5)
    public final UrlPackage url;
    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer index;
    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String from_click;
    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public final String refer;

    /**
     * Fields are read from the builder once, so reassigning builder fields after build() does not
     * change this instance.
     */
    private ClickPackage(Builder builder) {
        super(builder);
        this.element = builder.element;
        this.title = builder.title;
        this.action = builder.action;
        this.module = builder.module;
        this.url = builder.url;
        this.index = builder.index;
        this.from_click = builder.from_click;
        this.refer = builder.refer;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ClickPackage)) return false;
        ClickPackage other = (ClickPackage) o;
        // Compares field by field with the base Message helper, in tag order, stopping at the
        // first difference.
        return equals(element, other.element)
                && equals(title, other.title)
                && equals(action, other.action)
                && equals(module, other.module)
                && equals(url, other.url)
                && equals(index, other.index)
                && equals(from_click, other.from_click)
                && equals(refer, other.refer);
    }

    @Override
    public final int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
        // message whose hash really is 0, such as one with every field null, recomputes on each
        // call.
        int result = hashCode;
        if (result == 0) {
            // Folds the fields in tag order with multiplier 37, counting a null as 0; for example,
            // if only refer is set, with hash h, every earlier step yields 0 and the result is h.
            result = element != null ? element.hashCode() : 0;
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (action != null ? action.hashCode() : 0);
            result = result * 37 + (module != null ? module.hashCode() : 0);
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (index != null ? index.hashCode() : 0);
            result = result * 37 + (from_click != null ? from_click.hashCode() : 0);
            result = result * 37 + (refer != null ? refer.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable builder; fields may be assigned directly or through the chained setters, and then
     * build() produces the immutable message.
     */
    public static final class Builder extends Message.Builder<ClickPackage> {
        public String element;
        public String title;
        public String action;
        public String module;
        public UrlPackage url;
        public Integer index;
        public String from_click;
        public String refer;

        public Builder() {
        }

        /**
         * Starts from an existing message for copy-and-modify; with a null message every field
         * stays null after the super call.
         */
        public Builder(ClickPackage message) {
            super(message);
            if (message == null) return;
            this.element = message.element;
            this.title = message.title;
            this.action = message.action;
            this.module = message.module;
            this.url = message.url;
            this.index = message.index;
            this.from_click = message.from_click;
            this.refer = message.refer;
        }

        public final Builder element(String element) {
            this.element = element;
            return this;
        }

        public final Builder title(String title) {
            this.title = title;
            return this;
        }

        public final Builder action(String action) {
            this.action = action;
            return this;
        }

        public final Builder module(String module) {
            this.module = module;
            return this;
        }

        public final Builder url(UrlPackage url) {
            this.url = url;
            return this;
        }

        public final Builder index(Integer index) {
            this.index = index;
            return this;
        }

        public final Builder from_click(String from_click) {
            this.from_click = from_click;
            return this;
        }

        public final Builder refer(String refer) {
            this.refer = refer;
            return this;
        }

        @Override
        public final ClickPackage build() {
            // No field is checked here, so a message may be built with any or all fields null.
            return new ClickPackage(this);
        }
    }
}
