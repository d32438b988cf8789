/*
 * Sets the root view's background to the icon image's color value when one exists, or to the
 * default highlight color otherwise.
 */
package app.core;

import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.model.Model;

public class RootColorPresenter extends ModelPresenter {

    @Override
    protected void bind2(Model model) {
        if (hasHighlightColor(model)) {
            getViewHelper().findChild(R.id.root).setBackgroundColor(model.getIconImage().rgbs);
        } else {
            getViewHelper().findChild(R.id.root).setBackgroundColor(
                    getContext2().getResources().getColor(R.color.single_highlight_default_color));
        }
    }

    private static boolean hasHighlightColor(Model model) {
        // A value of -1 counts as no color, as does a missing icon image or color value.
        return model.getIconImage() != null && model.getIconImage().rgbs != null
                && model.getIconImage().rgbs != -1;
    }
}
