/*
 * Selects the clicked item by its index in the spinner's item views, then closes the popup.
 */
package app.core;

import android.view.View;

import com.brarofen.ripple_framework.view.Spinner;

public class SpinnerItemClickListener
        implements View.OnClickListener {
    final Spinner spinner;

    public SpinnerItemClickListener(Spinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onClick(View v) {
        // A view that is not in the list gives index -1 from indexOf.
        Spinner.selectItem(spinner, Spinner.getItemViews(spinner).indexOf(v), v, true);
        spinner.dismissPopup();
    }
}
