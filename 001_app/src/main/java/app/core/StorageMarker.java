/*
 * Declares no members, so any type can implement it as a tag.
 */
package app.core;

public interface StorageMarker {
}
