/*
 * Lays out a large featured card from one model in fixed stages: cover image and mask, icon and
 * button visibility, a light or dark text and icon scheme, then one of two text layouts. Models
 * without APK entries show only the second title and subtitle. Models with APK entries show the
 * full app block and register a presenter for the install button. Finally, paddings are computed
 * from the screen width so the description leaves room on the right.
 */
package app.core;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.api.proto.Action;
import com.brarofen.api.proto.Image;
import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.action.ActionType;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.ripple_framework.util.BadgeUtil;

import java.util.List;

public class GrandCardPresenter extends ModelPresenter {

    @Override
    protected void bind2(Model model) {
        // The binder supplies the body presenter for the install button whenever the action is not
        // a design award.
        ContentBinder binder = (ContentBinder) ServiceLocator.getInstance().getService("presenter");

        SimpleDraweeView draweeView = (SimpleDraweeView) getViewHelper().findChild(R.id.cover).getView();
        List<Image> covers = model.getEntity().cover;
        // The cover is set only when the first URL is non-empty; otherwise this code leaves the
        // view's image as it was.
        if (!ListUtils.isEmpty(covers) && !TextUtils.isEmpty(covers.get(0).url)) {
            draweeView.setImageURI(Uri.parse(covers.get(0).url));
        }

        // The mask appears only over a real cover that has something shown on it: a title, a
        // subtitle or APK entries.
        if (!ListUtils.isEmpty(covers) && !TextUtils.isEmpty(covers.get(0).url)
                && (!TextUtils.isEmpty(model.getTitle()) || !TextUtils.isEmpty(model.getSubTitle()) || !ListUtils.isEmpty(model.getAppDetail().apk))) {
            getViewHelper().findChild(R.id.mask).setVisibility(View.VISIBLE);
        } else {
            getViewHelper().findChild(R.id.mask).setVisibility(View.GONE);
        }

        // Both views are reset to visible on every bind before the title check may hide them, so
        // hidden state from an earlier bind does not carry over.
        getViewHelper().findChild(R.id.icon_container).setVisibility(View.VISIBLE);
        getViewHelper().findChild(R.id.action_button).setVisibility(View.VISIBLE);

        // With a non-null title the button is hidden, and the icon container is hidden too when
        // there is no icon URL; with a null title both stay visible.
        if (model.getTitle() != null) {
            if (TextUtils.isEmpty(model.getIconUrl())) {
                getViewHelper().findChild(R.id.icon_container).setVisibility(View.INVISIBLE);
                getViewHelper().findChild(R.id.action_button).setVisibility(View.INVISIBLE);
            } else {
                getViewHelper().findChild(R.id.action_button).setVisibility(View.INVISIBLE);
            }
        }

        // This check reads getCovers, not the entity's cover list used above. A usable cover
        // selects the white text colors and the light default icon.
        if (!ListUtils.isEmpty(model.getCovers()) && !TextUtils.isEmpty(model.getCovers().get(0).url)) {
            getViewHelper().findChild(R.id.title).setTextColor(R.color.text_cell_title_white);
            getViewHelper().findChild(R.id.title2).setTextColor(R.color.text_headline_white);
            getViewHelper().findChild(R.id.sub_title).setTextColor(R.color.text_cell_title_white);
            getViewHelper().findChild(R.id.sub_title2).setTextColor(R.color.text_caption3_white);
            getViewHelper().findChild(R.id.description).setTextColor(R.color.text_caption3_white);
            getViewHelper().findChild(R.id.default_icon).getImageView().setImageResource(pickDefaultIcon(model, true));
        } else {
            getViewHelper().findChild(R.id.title).setTextColor(R.color.text_cell_title);
            getViewHelper().findChild(R.id.title2).setTextColor(R.color.text_headline);
            getViewHelper().findChild(R.id.sub_title).setTextColor(R.color.text_cell_title);
            getViewHelper().findChild(R.id.sub_title2).setTextColor(R.color.text_caption3);
            getViewHelper().findChild(R.id.description).setTextColor(R.color.text_caption3);
            getViewHelper().findChild(R.id.default_icon).getImageView().setImageResource(pickDefaultIcon(model, false));
        }

        // No APK entries means no install block: title2 and sub_title2 get the raw title and
        // subtitle, and every app view is hidden.
        if (ListUtils.isEmpty(model.getAppDetail().apk)) {
            getViewHelper().findChild(R.id.title2).setText(model.getTitle());
            getViewHelper().findChild(R.id.sub_title2).setText(model.getSubTitle());
            getViewHelper().findChild(R.id.title).setVisibility(View.GONE)
                    .findChild(R.id.sub_title).setVisibility(View.GONE)
                    .findChild(R.id.description).setVisibility(View.GONE)
                    .findChild(R.id.icon).setVisibility(View.GONE)
                    .findChild(R.id.button_install1).setVisibility(View.GONE)
                    .findChild(R.id.default_icon).setVisibility(View.GONE)
                    .findChild(R.id.title2).setVisibility(View.VISIBLE)
                    .findChild(R.id.sub_title2).setVisibility(View.VISIBLE);
        } else {
            // Falls back to the app detail's title; if both are empty, title2 keeps its old text,
            // though this branch hides it anyway.
            String title = model.getTitle();
            if (TextUtils.isEmpty(title)) {
                title = model.getAppDetail().title;
            }
            if (!TextUtils.isEmpty(title)) {
                getViewHelper().findChild(R.id.title2).setText(title);
            }
            getViewHelper().findChild(R.id.title).setVisibility(View.VISIBLE)
                    .findChild(R.id.sub_title).setVisibility(View.VISIBLE)
                    .findChild(R.id.description).setVisibility(View.VISIBLE)
                    .findChild(R.id.icon).setVisibility(View.VISIBLE)
                    .findChild(R.id.button_install1).setVisibility(View.VISIBLE)
                    .findChild(R.id.default_icon).setVisibility(View.VISIBLE)
                    .findChild(R.id.title2).setVisibility(View.GONE)
                    .findChild(R.id.sub_title2).setVisibility(View.GONE);

            Action action = model.getAction();
            // A design-award action gets its own button presenter and shows the action's text when
            // it has any; the check compares the action's numeric type with the enum ordinal.
            if (action != null && action.type != null && action.type == ActionType.DESIGN_AWARD.ordinal()) {
                if (!TextUtils.isEmpty(action.text)) {
                    getViewHelper().findChild(R.id.button_install1).setText(action.text);
                }
                getPresenter().add(
                        R.id.button_install1,
                        new DesignAwardButtonPresenter(this, Logger.Module.UI, ViewLogPackage.Element.BUTTON));
            } else {
                // Any other action leaves the install button to the binder's body presenter.
                getPresenter().add(R.id.button_install1, binder.getBody());
            }
        }

        // description padding
        Resources resources = getViewHelper().getContext().getResources();
        // Right padding is a quarter of the screen width minus a base margin; for example, a 1080
        // px screen with a 40 px base gives 270 - 40 = 230 px.
        int paddingRight = DisplayUtils.getScreenWidth(getViewHelper().getContext()) / 4 - resources.getDimensionPixelSize(R.dimen.card_grand_right_margin_base);
        getViewHelper().findChild(R.id.icon_container).setPadding(0, 0, paddingRight, 0);

        // The description container adds its own right margin on top, so a 16 px extra margin
        // turns the example's 230 px into 246 px.
        paddingRight += resources.getDimensionPixelSize(R.dimen.card_grand_description_margin_right);
        int paddingLeft = resources.getDimensionPixelSize(R.dimen.card_grand_description_margin_left);
        getViewHelper().findChild(R.id.description_container).setPadding(paddingLeft, 0, paddingRight, 0);
    }

    /**
     * Publish and design-award badges each get their own icon pair; any other badge, or no badge,
     * uses the generic grand-card icon, and light picks the variant drawn over a cover.
     */
    private int pickDefaultIcon(Model model, boolean light) {
        BadgeUtil.BadgeType badgeType = BadgeUtil.getBadgeType(model);
        if (badgeType != null) {
            switch (badgeType) {
                case PUBLISH:
                    return light ? R.drawable.ic_publish_light : R.drawable.ic_publish_dark;
                case DESIGN_AWARD:
                    return light ? R.drawable.ic_designaward_light : R.drawable.ic_designaward_dark;
                default:
                    break;
            }
        }
        return light ? R.drawable.ic_grandcard_light : R.drawable.ic_grandcard_dark;
    }
}
