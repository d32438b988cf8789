package app.core;

/**
 * Creates the list source for the given key.
 */
public abstract interface ListFactory {
    public abstract ListSource createList(String key);
}
