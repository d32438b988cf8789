/*
 * Positive button of the open-in-browser dialog. It asks the navigation service to open the
 * model's detail URL as a deep link from the presenter's context, then logs the event.
 */
package app.core;

import android.content.DialogInterface;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;

class OpenInBrowserClickListener implements DialogInterface.OnClickListener {

    final VideoRedirectPresenter owner;

    OpenInBrowserClickListener(VideoRedirectPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((ActionRouter) ServiceLocator.getInstance().getService("navigation")).openDeepLink(
                owner.getContext2(), owner.getModel().getDetailUrl());
        // Logs the same detail URL as an item-module open-in-browser event.
        ServiceLocator.getInstance().getLogger().logModuleEvent(Logger.Module.ITEM, ViewLogPackage.Action.OPEN_IN_BROWSER, owner.getModel().getDetailUrl(), null);
    }
}
