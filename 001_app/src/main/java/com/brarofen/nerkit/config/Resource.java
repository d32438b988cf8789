package com.brarofen.nerkit.config;

import java.io.Serializable;

/**
 * Interface that identify abstract resource classes.
 * 
 */
public interface Resource extends Serializable {
    public int hash();
}
