/*
 * Mutable, serializable request pairing an input string with a version number. Unlike the result
 * types, it has a constructor.
 */
package com.brarofen.roshan.global.config.online;

import java.io.Serializable;

public class OnlineConfigQueryItem implements Serializable {
    public String input;
    public int version;

    public OnlineConfigQueryItem(String input, int version) {
        this.input = input;
        this.version = version;
    }

    private static final long serialVersionUID = -4165657755970077661L;
}
