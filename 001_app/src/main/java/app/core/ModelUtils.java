/*
 * Helpers that copy scene models and decide whether a scene counts as active.
 */
package app.core;

import com.brarofen.ripple_framework.model.Model;

import java.util.ArrayList;
import java.util.List;

public class ModelUtils {

    public static Model copyModel(Model model) {
        if (model == null) {
            return null;
        }
        // Builds a new Model from the same entity with a clone of the local info, so changing the
        // closed or notify flags on the copy leaves the original unchanged.
        Model m = new Model(model.getEntity());
        m.setLocalSceneInfo(model.getLocalSceneInfo() == null ? null : model.getLocalSceneInfo().clone());
        return m;
    }

    public static List<Model> copyModels(List<Model> src) {
        List<Model> copy = new ArrayList<Model>();
        for (Model item : src) {
            copy.add(copyModel(item));
        }
        return copy;
    }


    /**
     * Active means not closed locally, marked valid and holding at least one child; the scene must
     * have local info set.
     */
    public static boolean isActive(Model scene) {
        return !scene.getLocalSceneInfo().isClosed()
                && scene.getSceneDetail().valid
                && !ListUtils.isEmpty(scene.getChildren());
    }

}
