/*
 * Action-click presenter for the design-award button on grand cards, which keeps the inherited
 * binding and then sets its own background.
 */
package app.core;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.ripple_framework.model.Model;

class DesignAwardButtonPresenter extends ActionClickPresenter {

    final GrandCardPresenter parent;

    DesignAwardButtonPresenter(GrandCardPresenter parent, Logger.Module module, ViewLogPackage.Element element) {
        super(module, element);
        this.parent = parent;
    }

    @Override
    protected void bind2(Model model) {
        // The background is set after the parent's bind, so this drawable is the one that remains
        // if that bind also sets one.
        super.bind2(model);
        getView().setBackgroundResource(R.drawable.jupiter_button_bg);
    }
}
