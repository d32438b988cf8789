/*
 * Holds one shared constant: a tab character that separates values.
 */
package com.brarofen.nerkit;

public class Constants {
    public static final String VALUE_SEPARATOR = "\t";
}
