/*
 * On each bind, logs a card redirect element against this presenter's view, using the model's
 * title as its label, and then logs the model.
 */
package app.core;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.ripple_framework.model.Model;

public class CardLogPresenter extends ModelPresenter {
    @Override
    protected void bind2(Model model) {
        // A null model is tolerated: the title becomes null, and logModel is still called with
        // null.
        ServiceLocator.getInstance().getLogger()
                .logElement(getView(), Logger.Module.UI, ViewLogPackage.Element.CARD,
                        ViewLogPackage.Action.REDIRECT,
                        model == null ? null : model.getTitle(), null)
                .logModel(getView(), model);
    }
}
