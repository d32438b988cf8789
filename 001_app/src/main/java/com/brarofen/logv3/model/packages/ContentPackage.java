/*
 * Immutable Wire protobuf message describing one piece of content: its identity, title, kind,
 * sub-type, free flag and parent reference. Callers fill the nested Builder through chained
 * setters and call build, which copies each builder field into a final field. equals and hashCode
 * then treat each of the seven fields as a nullable value. The nested Type enum lists the content
 * kinds with the numbers used for the ENUM field.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

public final class ContentPackage extends Message {

    /**
     * Default values for each field; build does not apply them, so a field left unset on the
     * builder is null in the message rather than its default.
     */
    public static final String DEFAULT_IDENTITY = "";
    public static final String DEFAULT_TITLE = "";
    public static final Type DEFAULT_TYPE = Type.APP;
    public static final String DEFAULT_SUB_TYPE = "";
    public static final Boolean DEFAULT_IS_FREE = false;
    public static final String DEFAULT_PARENT_ID = "";
    public static final String DEFAULT_PARENT_TYPE = "";

    /**
     * The type attribute tells Wire how to encode each field, and the tag identifies it in the
     * encoded bytes; neither should change for data already written.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String identity;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String title;

    @ProtoField(tag = 3, type = Message.Datatype.ENUM)
    public final Type type;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String sub_type;

    @ProtoField(tag = 5, type = Message.Datatype.BOOL)
    public final Boolean is_free;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String parent_id;

    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String parent_type;

    private ContentPackage(Builder builder) {
        super(builder);
        this.identity = builder.identity;
        this.title = builder.title;
        this.type = builder.type;
        this.sub_type = builder.sub_type;
        this.is_free = builder.is_free;
        this.parent_id = builder.parent_id;
        this.parent_type = builder.parent_type;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof ContentPackage)) return false;
        ContentPackage o = (ContentPackage) object;
        // Messages are equal only when all seven fields match pairwise, with two nulls counted as
        // equal.
        return equals(identity, o.identity) && equals(title, o.title) && equals(type, o.type)
                && equals(sub_type, o.sub_type) && equals(is_free, o.is_free) && equals(parent_id, o.parent_id)
                && equals(parent_type, o.parent_type);
    }

    @Override
    public int hashCode() {
        // Computed once and cached in the inherited field, which works because every field is
        // final; a result that comes out 0, such as when all seven fields are null, is recomputed
        // on every call.
        int result = hashCode;
        if (result == 0) {
            result = identity != null ? identity.hashCode() : 0;
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (sub_type != null ? sub_type.hashCode() : 0);
            result = result * 37 + (is_free != null ? is_free.hashCode() : 0);
            result = result * 37 + (parent_id != null ? parent_id.hashCode() : 0);
            result = result * 37 + (parent_type != null ? parent_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * getValue supplies the number encoded for each constant, so existing numbers must stay fixed
     * and a new kind needs an unused number; here the numbers also match declaration order, 0
     * through 16.
     */
    public static enum Type implements ProtoEnum {
        APP(0),
        VIDEO(1),
        EBOOK(2),
        GAME(3),
        WALLPAPER(4),
        PERSON(5),
        MUSIC_SONG(6),
        MUSIC_ALBUM(7),
        MUSIC_PLAY_LIST(8),
        MUSIC_RANKING_LIST(9),
        MUSIC_RANK_ISSUE(10),
        SINGER(11),
        IAS(12),
        TRIGGER(13),
        STORY(14),
        SUGGESTION(15),
        ACTION(16);

        private final int value;

        private Type(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    public static final class Builder extends Message.Builder<ContentPackage> {
        public String identity;
        public String title;
        public Type type;
        public String sub_type;
        public Boolean is_free;
        public String parent_id;
        public String parent_type;

        public Builder() {
        }

        /**
         * Starts a builder from an existing message so fields can be changed without touching the
         * original; a null message leaves all fields null.
         */
        public Builder(ContentPackage message) {
            super(message);
            if (message == null) return;
            this.identity = message.identity;
            this.title = message.title;
            this.type = message.type;
            this.sub_type = message.sub_type;
            this.is_free = message.is_free;
            this.parent_id = message.parent_id;
            this.parent_type = message.parent_type;
        }

        public Builder identity(String identity) {
            this.identity = identity;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder type(Type type) {
            this.type = type;
            return this;
        }

        public Builder sub_type(String sub_type) {
            this.sub_type = sub_type;
            return this;
        }

        /**
         * is_free is a boxed Boolean, so null here means the flag is unset rather than false.
         */
        public Builder is_free(Boolean is_free) {
            this.is_free = is_free;
            return this;
        }

        public Builder parent_id(String parent_id) {
            this.parent_id = parent_id;
            return this;
        }

        public Builder parent_type(String parent_type) {
            this.parent_type = parent_type;
            return this;
        }

        @Override
        public ContentPackage build() {
            return new ContentPackage(this);
        }
    }
}
