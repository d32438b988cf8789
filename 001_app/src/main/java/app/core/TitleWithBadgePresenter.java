/*
 * Shows the model's subtitle, prefixed by a verified badge sized to the view's text when the model
 * is verified.
 */
package app.core;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.brarofen.ripple_framework.model.Model;
import com.brarofen.ripple_framework.util.BadgeUtil;

public class TitleWithBadgePresenter extends ModelPresenter {

    @Override
    protected void bind2(Model model) {
        String title = model.getSubTitle();
        TextView titleView = (TextView) getView();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The badge is appended first; a null subtitle leaves only the badge, or empty text when
        // there is no badge.
        if (BadgeUtil.isVerified(model)) {
            builder.append(BadgeUtil.createSubBadge((int) titleView.getTextSize(), BadgeUtil.SubBadgeType.VERIFIED));
        }
        if (title != null) {
            builder.append(title);
        }
        titleView.setText(builder);
    }
}
