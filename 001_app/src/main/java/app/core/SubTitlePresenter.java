/*
 * Shows the model's subtitle in the bound TextView.
 */
package app.core;

import android.widget.TextView;

import com.brarofen.ripple_framework.model.Model;

public class SubTitlePresenter extends ModelPresenter {

    @Override
    protected void bind2(Model model) {
        ((TextView)getView()).setText(model.getSubTitle());
    }
}
