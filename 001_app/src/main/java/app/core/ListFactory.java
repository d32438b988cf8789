/*
 * Creates the model adapter for a list identified by a string key.
 */
package app.core;

import com.brarofen.ripple_framework.model.Model;

public abstract interface ListFactory {
    public abstract BaseModelAdapter<Model> createList(String key);
}
