/*
 * Keeps the ad label visible only while the model's sub-badge types include SPREAD, and hides it
 * otherwise.
 */
package app.core;

import android.view.View;

import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.ripple_framework.util.BadgeUtil;

public class AdLabelPresenter extends ModelPresenter {

    @Override
    protected void bind2(Model model) {
        // A label that is already hidden is left alone, so once it is GONE, later binds never show
        // it again.
        if (!getViewHelper().findView(R.id.ad_label).isVisible()) {
            return;
        }

        boolean isContain = BadgeUtil.getSubBadgeTypes(model).contains(BadgeUtil.SubBadgeType.SPREAD);
        getViewHelper().findView(R.id.ad_label)
                .setVisibility(isContain ? View.VISIBLE : View.GONE);
    }
}
