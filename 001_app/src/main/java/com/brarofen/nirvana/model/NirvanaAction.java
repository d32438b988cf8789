/*
 * Serializable holder of an action's type, intent string, URL, text and intent extras, copied
 * field by field from a NirvanaActionBuilder obtained through builder(). No setters exist, so the
 * values are fixed once it is constructed.
 */
package com.brarofen.nirvana.model;

import android.os.Bundle;

import java.io.Serializable;

public class NirvanaAction implements ActionInfo, Serializable {
    /**
     * A fixed UID keeps previously serialized instances readable as long as this value stays the
     * same.
     */
    private static final long serialVersionUID = 4532406146486710143L;

    /**
     * The constructor overwrites this default with the builder's type.
     */
    private Integer type = 0;
    private String intent;
    private String url;
    private String text;
    private Bundle intentExtra;

    public NirvanaAction(final NirvanaActionBuilder builder) {
        this.type = builder.type;
        this.intent = builder.intent;
        this.url = builder.url;
        this.text = builder.text;
        this.intentExtra = builder.intentExtra;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getIntent() {
        return intent;
    }

    @Override
    public Bundle getIntentExtra() {
        return intentExtra;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getText() {
        return text;
    }

    public static NirvanaActionBuilder builder() {
        return new NirvanaActionBuilder();
    }
}
