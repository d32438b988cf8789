/*
 * Adjusts a card's spacing and visibility after binding. When the model has no description,
 * tagline or app description, the top text view and the action button get compact top margins and
 * the description is hidden. Otherwise the description is shown, and both views get the margins
 * for the layout with a description. The tag and symbol views are then shown or hidden depending
 * on whether the entity has tags or a symbol.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.ripple_framework.view.StatefulButton;

public class CardLayoutPresenter extends ModelPresenter {
    @Override
    protected void bind2(Model model) {
        // The margin goes on whichever title view is visible, checking the card title first and
        // falling back to the plain title.
        int topViewId;
        if (getViewHelper().child(R.id.jupiter_card_title).isVisible()) {
            topViewId = R.id.jupiter_card_title;
        } else {
            topViewId = R.id.title;
        }

        // The compact layout needs all three text sources to be empty; a non-empty value in any
        // one of them selects the layout with a description.
        if (TextUtils.isEmpty(model.getDescription()) && TextUtils.isEmpty(model.getAppDetail().tagline) && TextUtils.isEmpty(model.getAppDetail().description)) {
            // change title layout param
            View view = getViewHelper().child(topViewId).getView();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.topMargin = view.getResources().getDimensionPixelOffset(R.dimen.card_title_margin_top);
            view.setLayoutParams(params);

            // change button layout param
            StatefulButton button = (StatefulButton) getViewHelper().child(R.id.action_button).getView();
            RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
            buttonParams.topMargin = button.getResources().getDimensionPixelOffset(R.dimen.card_button_margin_top);
            button.setLayoutParams(buttonParams);

            getViewHelper().findChild(R.id.description).setVisibility(View.GONE);
        } else {
            // show description
            getViewHelper().findChild(R.id.description).setVisibility(View.VISIBLE);

            // change title layout param
            View view = getViewHelper().child(topViewId).getView();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.topMargin = view.getResources().getDimensionPixelOffset(R.dimen.title_margin_with_description);
            view.setLayoutParams(params);

            // change button layout param
            StatefulButton button = (StatefulButton) getViewHelper().child(R.id.action_button).getView();
            RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) button.getLayoutParams();
            buttonParams.topMargin = button.getResources().getDimensionPixelOffset(R.dimen.button_margin_with_description);
            button.setLayoutParams(buttonParams);
        }

        // INVISIBLE keeps the tag's space in the layout, while an empty symbol below uses GONE and
        // collapses its space.
        if (ListUtils.isEmpty(model.getEntity().tag)) {
            getViewHelper().findChild(R.id.tag).setVisibility(View.INVISIBLE);
        } else {
            getViewHelper().findChild(R.id.tag).setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(model.getEntity().symbol)) {
            getViewHelper().findChild(R.id.symbol).setVisibility(View.GONE);
        } else {
            getViewHelper().findChild(R.id.symbol).setVisibility(View.VISIBLE);
        }
    }
}
