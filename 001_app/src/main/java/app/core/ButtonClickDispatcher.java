/*
 * Fans one click on a StatefulButton out to every non-null listener that
 * StatefulButton.getListeners returns for that button.
 */
package app.core;

import android.view.View;

import com.brarofen.ripple_framework.view.StatefulButton;

import java.util.ArrayList;

public class ButtonClickDispatcher implements View.OnClickListener {
    final StatefulButton button;

    public ButtonClickDispatcher(StatefulButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Looping over a copy lets a listener add or remove listeners during the click without
        // disturbing this loop.
        for (View.OnClickListener l : new ArrayList<View.OnClickListener>(StatefulButton.getListeners(button))) {
            if (l != null) {
                l.onClick(v);
            }
        }
    }
}
