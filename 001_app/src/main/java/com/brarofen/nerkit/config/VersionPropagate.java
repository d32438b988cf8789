package com.brarofen.nerkit.config;

/**
 * Interface indicates the version info from data to validators and extractors.
 * 
 */
public interface VersionPropagate {
    public String getSince();
}
