/*
 * Immutable Wire protocol-buffer message holding a string title (tag 1) and a nested
 * PendingIntentPackage (tag 2). It is created from an ActionPackage$Builder, and equals and
 * hashCode both use exactly these two fields.
 */
package com.brarofen.roshan.base.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.Message$Datatype;
import com.squareup.wire.ProtoField;

public final class ActionPackage extends Message {

    public static final String DEFAULT_TITLE = "";

    @ProtoField(tag = 1, type = Message$Datatype.STRING)
    public final String title;

    @ProtoField(tag = 2)
    public final PendingIntentPackage intent;

    ActionPackage(ActionPackage$Builder builder) {
        super(builder);
        this.title = builder.title;
        this.intent = builder.intent;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof ActionPackage))
            return false;
        ActionPackage o = (ActionPackage) other;
        // Compares field by field through Message's two-argument equals helper, after the identity
        // and type checks above.
        return equals(title, o.title) && equals(intent, o.intent);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, where 0 means not yet computed.
        // With both fields null the hash is 0, so it is recomputed on every call; otherwise
        // title's hash is multiplied by 37 and intent's hash is added.
        int result = hashCode;
        if (result == 0) {
            result = title != null ? title.hashCode() : 0;
            result = result * 37 + (intent != null ? intent.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
}
