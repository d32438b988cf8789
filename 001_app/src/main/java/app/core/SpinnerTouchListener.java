/*
 * Toggles the spinner popup on click: an open popup is dismissed, and a closed one is shown and an
 * expand event is logged with the spinner's log name.
 */
package app.core;

import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.ripple_framework.view.Spinner;

public class SpinnerTouchListener
        extends ClickListener {
    final Spinner spinner;

    public SpinnerTouchListener(Spinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public boolean shouldHandleClick(View view) {
        // Returns false when the click closes the popup and true only when it opens it.
        if (Spinner.isPopupShowing(spinner)) {
            spinner.dismissPopup();
            return false;
        } else {
            Spinner.showPopup(spinner);
            logClickEvent(view, Logger.Module.UI, ViewLogPackage.Element.SPINNER, ViewLogPackage.Action.EXPAND, Spinner.getLogName(spinner), null);
            return true;
        }
    }
}
