/*
 * Click listener that closes the spinner's popup without selecting an item.
 */
package app.core;

import android.view.View;

import com.brarofen.ripple_framework.view.Spinner;

public class SpinnerClickListener
        implements View.OnClickListener {
    final Spinner spinner;

    public SpinnerClickListener(Spinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onClick(View v) {
        spinner.dismissPopup();
    }
}
