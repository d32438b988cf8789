/*
 * Orders scene ids by their model's weight, highest first, by reading the models out of the shared
 * scene map.
 */
package app.core;

import com.brarofen.ripple_framework.model.Model;

import java.util.Comparator;

class ModelWeightComparator implements Comparator {
    final app.core.SceneDataStore cache;

    ModelWeightComparator(app.core.SceneDataStore cache) {
        this.cache = cache;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Elements must be Long scene ids; any other type fails the cast.
        return compareWeight((Long) o1, (Long) o2);
    }

    public int compareWeight(Long sceneId1, Long sceneId2) {
        Model s1 = cache.scenes.get(sceneId1);
        Model s2 = cache.scenes.get(sceneId2);
        // An id with no model gets Double.MIN_VALUE, the smallest positive double, so it sorts
        // after any scene with a larger weight.
        Double w1 = (s1 == null ? Double.MIN_VALUE : s1.getSceneDetail().weight.doubleValue());
        Double w2 = (s2 == null ? Double.MIN_VALUE : s2.getSceneDetail().weight.doubleValue());
        // Reversed operands give descending order: weights 0.5 and 2.0 put the 2.0 scene first.
        return w2.compareTo(w1);
    }
}
