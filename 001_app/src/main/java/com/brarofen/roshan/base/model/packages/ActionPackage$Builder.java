/*
 * Mutable builder for ActionPackage: set title and intent with the chained setters, or copy them
 * from an existing message, then build() passes this builder to the ActionPackage constructor,
 * which copies both fields.
 */
package com.brarofen.roshan.base.model.packages;

import com.squareup.wire.Message$Builder;

public final class ActionPackage$Builder extends Message$Builder<ActionPackage> {
    public String title;
    public PendingIntentPackage intent;

    public ActionPackage$Builder() {}

    /**
     * With a null message, title and intent stay null, and super still receives the null.
     */
    public ActionPackage$Builder(ActionPackage message) {
        super(message);
        if(message != null) {
            this.title = message.title;
            this.intent = message.intent;
        }

    }

    public ActionPackage$Builder title(String title) {
        this.title = title;
        return this;
    }

    public ActionPackage$Builder intent(PendingIntentPackage intent) {
        this.intent = intent;
        return this;
    }

    @Override
    public ActionPackage build() {
        return new ActionPackage(this);
    }
}
