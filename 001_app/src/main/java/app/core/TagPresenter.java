package app.core;

import android.view.View;

import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.model.Model;

public class TagPresenter extends ModelPresenter {

    @Override
    protected void bind2(Model model) {
        // Empty tags make the tag view invisible but keep its space. Otherwise it is made visible
        // again.
        if (ListUtils.isEmpty(model.getEntity().tag)) {
            getViewHelper().find(R.id.tag).setVisibility(View.INVISIBLE);
        } else {
            getViewHelper().find(R.id.tag).setVisibility(View.VISIBLE);
        }
    }
}
