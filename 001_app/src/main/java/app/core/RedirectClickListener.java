/*
 * Click listener set when the model has a detail URL: it logs a redirect click with that URL,
 * opens the confirmation dialog, and returns true.
 */
package app.core;

import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;

class RedirectClickListener extends ClickListener {

    final VideoRedirectPresenter owner;

    RedirectClickListener(VideoRedirectPresenter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean shouldHandleClick(View view) {
        logClickEvent(view, Logger.Module.ITEM, ViewLogPackage.Element.BUTTON, ViewLogPackage.Action.REDIRECT, owner.getModel().getDetailUrl(), null);
        owner.showOpenInBrowserDialog();
        return true;
    }
}
