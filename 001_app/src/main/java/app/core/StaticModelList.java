/*
 * A fixed, in-memory list adapter over models given at construction, with no loading: refresh and
 * release do nothing, and isLoading always returns false.
 */
package app.core;

import com.brarofen.ripple_framework.model.Model;

import java.util.ArrayList;
import java.util.List;

public class StaticModelList extends BaseModelAdapter<Model> {
    private final List<Model> models;
    private final String key;

    @Override
    public Model getItem(int i) {
        return getModel(i);
    }

    public StaticModelList(Model model, String key) {
        super(null);
        models = new ArrayList<Model>(1);
        models.add(model);
        this.key = key;
    }

    public StaticModelList(List<Model> models, String key) {
        super(null);
        // The given list is kept by reference, so changes the caller makes to it show through
        // getItems and getModel.
        this.models = models;
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void release() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public List<Model> getItems() {
        return models;
    }

    /**
     * Out-of-range indexes, including negative ones, return null instead of throwing.
     */
    public Model getModel(int i) {
        if (i >= 0 && i < models.size()) {
            return (Model) models.get(i);
        }
        return null;
    }
}
