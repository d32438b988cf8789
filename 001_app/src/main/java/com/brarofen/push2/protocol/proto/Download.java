/*
 * Defines a protobuf message, built with the Wire library, that carries an optional Conf holding
 * an integer timeout and a repeated list of Msg entries, each pairing a required 64-bit id with a
 * byte body. Each message type is immutable and is created only through its nested Builder:
 * callers set the builder's fields, then build() copies them into final fields. Equality compares
 * fields pairwise, and hash codes are computed lazily and cached in the hashCode field inherited
 * from Message.
 */
package com.brarofen.push2.protocol.proto;

import com.squareup.wire.Message;

import java.util.Collections;
import java.util.List;

import com.squareup.wire.ByteString;
import com.squareup.wire.ProtoField;

public final class Download extends Message {

    public static final List<Msg> DEFAULT_MESSAGES = Collections.emptyList();

    @ProtoField(tag = 1)
    public final Conf conf;
    @ProtoField(tag = 2, label = Label.REPEATED)
    public final List<Msg> messages;

    private Download(Builder builder) {
        super(builder);
        this.conf = builder.conf;
        // messages goes through Wire's immutableCopyOf rather than being assigned directly, while
        // conf is kept as the same reference the builder held.
        this.messages = immutableCopyOf(builder.messages);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Download)) return false;
        Download o = (Download) other;
        return equals(conf, o.conf)
                && equals(messages, o.messages);
    }

    @Override
    public int hashCode() {
        // A cached 0 means not yet computed; for example, with conf and messages both null the
        // result is 0*37+1 = 1, which is then stored. A combination that truly hashes to 0 is
        // recomputed on each call, which still returns the same value because the fields are
        // final.
        int result = hashCode;
        if (result == 0) {
            result = conf != null ? conf.hashCode() : 0;
            // A null list contributes 1 here, whereas a null conf contributes 0.
            result = result * 37 + (messages != null ? messages.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Conf extends Message {

        /**
         * Protobuf default for timeout; build() does not apply it, so an unset timeout stays null
         * rather than 0.
         */
        public static final Integer DEFAULT_TIMEOUT = 0;

        @ProtoField(tag = 1, type = Datatype.INT32)
        public final Integer timeout;

        private Conf(Builder builder) {
            super(builder);
            this.timeout = builder.timeout;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof Conf)) return false;
            Conf o = (Conf) other;
            return equals(timeout, o.timeout);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                // Integer.hashCode is the value itself, so a timeout of 30 caches 30, while a
                // timeout of 0 or null yields 0 and is recomputed on every call.
                result = timeout != null ? timeout.hashCode() : 0;
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<Conf> {

            public Integer timeout;

            public Builder() {
            }

            /**
             * Seeds a builder from an existing Conf for editing; passing null leaves a blank
             * builder with timeout null.
             */
            public Builder(Conf message) {
                super(message);
                if (message == null)
                    return;
                this.timeout = message.timeout;
            }

            public Builder timeout(Integer timeout) {
                this.timeout = timeout;
                return this;
            }

            @Override
            public Conf build() {
                return new Conf(this);
            }
        }
    }

    public static final class Msg extends Message {

        public static final Long DEFAULT_ID = 0L;
        public static final ByteString DEFAULT_BODY = ByteString.EMPTY;

        /**
         * Both fields are REQUIRED, and build() enforces this before constructing a Msg.
         */
        @ProtoField(tag = 1, type = Datatype.INT64, label = Label.REQUIRED)
        public final Long id;
        @ProtoField(tag = 2, type = Datatype.BYTES, label = Label.REQUIRED)
        public final ByteString body;

        private Msg(Builder builder) {
            super(builder);
            this.id = builder.id;
            this.body = builder.body;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof Msg)) return false;
            Msg o = (Msg) other;
            return equals(id, o.id)
                    && equals(body, o.body);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                // For id 5 and a body whose hash is 7, the result is 5*37+7 = 192.
                result = id != null ? id.hashCode() : 0;
                result = result * 37 + (body != null ? body.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<Msg> {

            public Long id;
            public ByteString body;

            public Builder() {
            }

            public Builder(Msg message) {
                super(message);
                if (message == null)
                    return;
                this.id = message.id;
                this.body = message.body;
            }

            public Builder id(Long id) {
                this.id = id;
                return this;
            }

            public Builder body(ByteString body) {
                this.body = body;
                return this;
            }

            @Override
            public Msg build() {
                // Wire's checkRequiredFields throws when id or body is still null, so every Msg
                // that build() returns has both set.
                checkRequiredFields();
                return new Msg(this);
            }
        }
    }

    public static final class Builder extends Message.Builder<Download> {

        public Conf conf;
        public List<Msg> messages;

        public Builder() {
        }

        /**
         * Seeds a builder from an existing Download so it can be changed and rebuilt; a null
         * message yields an empty builder.
         */
        public Builder(Download message) {
            super(message);
            if (message == null)
                return;
            this.conf = message.conf;
            // Uses Wire's copyOf instead of taking the message's list reference directly.
            this.messages = copyOf(message.messages);
        }

        public Builder conf(Conf conf) {
            this.conf = conf;
            return this;
        }

        public Builder messages(List<Msg> messages) {
            // checkForNulls rejects a list that contains a null Msg, so null entries are stopped
            // here rather than at build().
            this.messages = checkForNulls(messages);
            return this;
        }

        @Override
        public Download build() {
            // Unlike Msg, there is no required-field check here: conf and messages may both be
            // unset.
            return new Download(this);
        }
    }
}
