/*
 * Refresh handler for an auto-loading layout: it reloads the page adapter, then logs a UI page
 * refresh event for the layout through the shared logger.
 */
package app.core;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.ripple_framework.view.RecyclerViewAutoLoadingLayout;

public class RefreshAction
        implements RecyclerViewAutoLoadingLayout.RefreshHandler {
    final RecyclerViewAutoLoadingLayout layout;
    final BaseModelAdapter page;

    public RefreshAction(RecyclerViewAutoLoadingLayout layout, BaseModelAdapter page) {
        this.layout = layout;
        this.page = page;
    }

    @Override
    public void onRefresh() {
        page.refresh();

        // The log call comes after the refresh call and passes null for both extra fields.
        ServiceLocator.getInstance().getLogger()
                .logElement(layout, Logger.Module.UI, ViewLogPackage.Element.PAGE, ViewLogPackage.Action.REFRESH, null, null);
    }
}
