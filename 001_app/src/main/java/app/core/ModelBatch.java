/*
 * Pairs a change kind (one of the TYPE constants) with the models it applies to; SceneDataStore
 * sends these to its listeners.
 */
package app.core;

import com.brarofen.ripple_framework.model.Model;

import java.util.List;

public class ModelBatch {

    public final int type;
    public final List<Model> models;
    public static final int TYPE_ADDED = 2;
    public static final int TYPE_REMOVED = 3;
    public static final int TYPE_UPDATED = 4;

    public ModelBatch(int type, List<Model> models) {
        super();
        this.type = type;
        this.models = models;
    }

}
