/*
 * Runs whenever the spinner popup closes: it clears the showing flag first, lets the spinner
 * react, then notifies the popup listener if one is set.
 */
package app.core;

import android.widget.PopupWindow;

import com.brarofen.ripple_framework.view.Spinner;

public class SpinnerDismissListener
        implements PopupWindow.OnDismissListener {
    final Spinner spinner;

    public SpinnerDismissListener(Spinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onDismiss() {
        Spinner.setPopupShowing(spinner, false);
        Spinner.onPopupDismissed(spinner);

        if (Spinner.getPopupListener(spinner) != null) {
            Spinner.getPopupListener(spinner).onPopupClosed();
        }
    }
}
