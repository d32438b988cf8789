/*
 * Binds one model field to one view, choosing the field by the view's id. bind2 asks resolveValue
 * for the value, then dispatches on the value's runtime type and the view's type. A null clears
 * the view, text goes to a TextView, a URL string loads into an ImageView, an Action becomes a
 * click listener, and a badge type sets an icon. Each step is a protected hook, so subclasses such
 * as the badge and HTML presenters override just one step.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.api.proto.Action;
import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.ripple_framework.util.BadgeUtil;
import com.brarofen.ripple_framework.view.StatefulButton;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FieldBinderPresenter extends ModelPresenter {

    /**
     * Shared by every instance; formats publish dates as two-digit month, a slash, then two-digit
     * day.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");

    /**
     * Placeholder resource shown while an image URL loads; the no-argument constructor uses the
     * loading background color.
     */
    private int placeholderRes;

    public FieldBinderPresenter() {
        this(R.color.bg_image_loading);
    }

    public FieldBinderPresenter(int placeHolderRes) {
        this.placeholderRes = placeHolderRes;
    }

    @Override
    protected void bind2(Model model) {
        // resolveValue turns missing text into an empty string, so null comes from an unmapped id
        // or from the symbol, action or badge branches, which return their values as is.
        Object value = resolveValue(getView().getId(), model);
        if (value == null) {
            clearView(getView());
        } else if (value instanceof CharSequence && getView() instanceof TextView) {
            setText4((TextView) getView(), (CharSequence) value);
        } else if (value instanceof String && getView() instanceof ImageView) {
            loadImage((ImageView) getView(), (String) value);
        } else if (value instanceof Action) {
            setAction(getView(), (Action) value);
        } else if (value instanceof BadgeUtil.BadgeType) {
            setBadgeIcon((ImageView) getView(), (BadgeUtil.BadgeType) value);
        }
    }

    protected void setBadgeIcon(ImageView view, BadgeUtil.BadgeType value) {
        if (value != null) {
            view.setImageResource(value.getImageResId());
        }
    }

    /**
     * An ImageView is blanked with resource 0, and a plain TextView gets empty text; a
     * StatefulButton keeps its text, and any other view is left unchanged.
     */
    protected void clearView(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(0);
        } else if (isPlainTextView()) {
            setText4((TextView) view, "");
        }
    }

    /**
     * Tests the presenter's own view rather than an argument; inside bind2 the two are the same
     * view.
     */
    private boolean isPlainTextView() {
        return (getView() instanceof TextView) && !(getView() instanceof StatefulButton);
    }

    protected void setAction(View view, Action action) {
        if (view == null) {
            return;
        }
        // A null action removes any earlier listener, so a view bound again does not keep a
        // previous model's click handling.
        if (action == null) {
            view.setOnClickListener(null);
        } else {
            // Button text is replaced only when the action carries non-empty text; otherwise the
            // layout's text stays.
            if (view instanceof TextView && !TextUtils.isEmpty(action.text)) {
                ((TextView) view).setText(action.text);
            }
            view.setOnClickListener(new ActionClickListener3(this, action));
        }
    }

    protected void loadImage(ImageView view, String url) {
        // A new loader is built from the locator's context for every load.
        new ImageLoader4(ServiceLocator.getInstance().getContext()).load(view, url, placeholderRes);
    }

    protected void setText4(TextView view, CharSequence text) {
        view.setText(text);
    }

    /**
     * Maps a view id to the model field it shows. Null text fields become empty strings, so text
     * views go through setText4 with "" instead of through clearView.
     */
    protected Object resolveValue(int id, Model model) {
        if (id == R.id.icon || id == R.id.fake_icon) {
            String iconUrl = orEmpty(model.getIconUrl());
            // Icon URLs are rewritten through the loader's proxy when its static flag is set.
            return ImageLoader4.useProxy ? ImageLoader4.proxyUrl(iconUrl) : iconUrl;
        } else if (id == R.id.title) {
            return orEmpty(model.getTitle());
        } else if (id == R.id.sub_title) {
            return orEmpty(model.getSubTitle());
        } else if (id == R.id.summary) {
            return orEmpty(model.getSummary());
        } else if (id == R.id.snippet) {
            return orEmpty(model.getSnippet());
        } else if (id == R.id.description) {
            return orEmpty(model.getDescription());
        } else if (id == R.id.publish_date) {
            // The long is passed to Date, which reads it as milliseconds since the epoch.
            long time = model.getDatePublished();
            return dateFormat.format(new Date(time));
        } else if (id == R.id.provider_icon) {
            Model provider = model.getProvider();
            String iconUrl = orEmpty(provider != null ? provider.getIconUrl() : null);
            return ImageLoader4.useProxy ? ImageLoader4.proxyUrl(iconUrl) : iconUrl;
        } else if (id == R.id.provider_title) {
            Model provider = model.getProvider();
            return orEmpty(provider != null ? provider.getTitle() : null);
        } else if (id == R.id.symbol) {
            return model.getEntity().symbol;
        } else if (id == R.id.tag) {
            // Only the first tag's name is shown; an empty tag list gives an empty string.
            return ListUtils.isEmpty(model.getEntity().tag) ? "" : model.getEntity().tag.get(0).tag_name;
        } else if (id == R.id.badge) {
            return BadgeUtil.getBadgeType(model);
        } else if (id == R.id.action_button) {
            return model.getEntity().action_positive;
        } else if (id == R.id.author_name) {
            return orEmpty(model.getAuthor() != null ? model.getAuthor().name : null);
        } else {
            return null;
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
