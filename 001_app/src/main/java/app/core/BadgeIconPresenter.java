/*
 * Badge presenter that shows no icon for three badge types and hands every other type to the
 * inherited icon lookup.
 */
package app.core;

import android.widget.ImageView;

import com.brarofen.ripple_framework.util.BadgeUtil;

public class BadgeIconPresenter extends FieldBinderPresenter {

    @Override
    protected void setBadgeIcon(ImageView view, BadgeUtil.BadgeType value) {
        // Resource id 0 clears the image, so these three badges appear blank.
        if (value == BadgeUtil.BadgeType.DESIGN_AWARD
                || value == BadgeUtil.BadgeType.PUBLISH
                || value == BadgeUtil.BadgeType.NEW_PRODUCT) {
            view.setImageResource(0);
        } else {
            super.setBadgeIcon(view, value);
        }
    }
}
