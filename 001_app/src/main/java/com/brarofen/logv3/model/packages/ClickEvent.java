/*
 * Immutable Wire protobuf message that groups three ViewLogPackage records for one click: the
 * click itself, a referring click and an originating click. Instances come only from the nested
 * Builder. Its public fields are set by chained calls and copied once into the final fields by
 * build.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoField;

public final class ClickEvent extends Message {

    /**
     * Tag numbers identify each field in the encoded bytes, so they must not change once data has
     * been written with them.
     */
    @ProtoField(tag = 1)
    public final ViewLogPackage click;

    @ProtoField(tag = 2)
    public final ViewLogPackage refer_click;

    @ProtoField(tag = 3)
    public final ViewLogPackage from_click;

    /**
     * Copies the builder's references as they stand, so any field never set on the builder is null
     * here.
     */
    private ClickEvent(Builder builder) {
        super(builder);
        this.click = builder.click;
        this.refer_click = builder.refer_click;
        this.from_click = builder.from_click;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof ClickEvent)) return false;
        ClickEvent o = (ClickEvent) object;
        return equals(click, o.click) && equals(refer_click, o.refer_click) && equals(from_click, o.from_click);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, which works because every field is
        // final; a result of 0, for example when all three fields are null, is recomputed on each
        // call.
        int result = hashCode;
        if (result == 0) {
            result = click != null ? click.hashCode() : 0;
            // Each step multiplies by 37, so with only click set and hashing to h, the result is
            // h*37*37.
            result = result * 37 + (refer_click != null ? refer_click.hashCode() : 0);
            result = result * 37 + (from_click != null ? from_click.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ClickEvent> {
        public ViewLogPackage click;
        public ViewLogPackage refer_click;
        public ViewLogPackage from_click;

        public Builder() {
        }

        /**
         * Copying constructor for editing an existing message; a null message leaves every field
         * null.
         */
        public Builder(ClickEvent message) {
            super(message);
            if (message == null) return;
            this.click = message.click;
            this.refer_click = message.refer_click;
            this.from_click = message.from_click;
        }

        public Builder click(ViewLogPackage click) {
            this.click = click;
            return this;
        }

        public Builder refer_click(ViewLogPackage refer_click) {
            this.refer_click = refer_click;
            return this;
        }

        public Builder from_click(ViewLogPackage from_click) {
            this.from_click = from_click;
            return this;
        }

        @Override
        public ClickEvent build() {
            return new ClickEvent(this);
        }
    }
}
